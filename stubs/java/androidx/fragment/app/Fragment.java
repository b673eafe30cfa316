package androidx.fragment.app;

/**
 * Stand-in for androidx.fragment's Fragment, which is not served as a jar here: it hands on to the
 * platform's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
