// Stand-in for the support library's action bar activity (android.support.v7.a.b): a plain
// framework Activity whose g() hands the framework ActionBar on through android.support.v7.a.a.
package android.support.v7.a;

import android.app.Activity;

public class b extends Activity {

    public a g() {
        return new a(getActionBar());
    }
}
