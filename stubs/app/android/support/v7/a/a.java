// Stand-in for the support library's action bar (android.support.v7.a.a): every call is handed
// on to the framework ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void b(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void c(boolean homeEnabled) {
        bar.setHomeButtonEnabled(homeEnabled);
    }

    public void a(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public int a() {
        return bar.getDisplayOptions();
    }

    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    public void a(View view) {
        bar.setCustomView(view);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public Context c() {
        return bar.getThemedContext();
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
