// Stand-in for the support library's ViewPager: it shows the adapter's page for the current item.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        if (adapter != null && currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        adapter = pagerAdapter;
        currentPage = null;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (currentPage != null) {
            if (target == currentItem) {
                return;
            }
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = target;
        currentPage = adapter.instantiateItem(this, target);
    }
}
