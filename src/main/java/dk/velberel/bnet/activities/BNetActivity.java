package dk.velberel.bnet.activities;

import android.os.Bundle;

import dk.velberel.bnet.api.Config;

/**
 * The launcher activity. It shows the start fragment that Config names.
 */
public class BNetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, Config.getStartFragment(this))
                .commit();
    }
}
