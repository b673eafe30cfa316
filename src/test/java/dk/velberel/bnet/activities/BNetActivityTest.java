/*
 * Checks that the package's launch intent targets BNetActivity. It also checks that, after the
 * activity has gone through setup, the fragment in its content view is a FeedFragment, the start
 * fragment Config gives.
 */
package dk.velberel.bnet.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import dk.velberel.bnet.fragments.FeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BNetActivityTest {

    @Test
    public void launcherOpensOnFeedFragment() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dk.velberel.bnet");
        // This ties the manifest's launcher entry to BNetActivity.
        assertEquals(BNetActivity.class.getName(), launch.getComponent().getClassName());

        BNetActivity activity = Robolectric.buildActivity(BNetActivity.class, launch).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof FeedFragment);
    }
}
