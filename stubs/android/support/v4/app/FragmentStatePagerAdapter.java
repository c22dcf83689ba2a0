// Stand-in for the Android support library's FragmentStatePagerAdapter: one fragment a page,
// added to the pager through the framework's fragment manager and found again by its tag.
package android.support.v4.app;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter
{
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm)
    {
        fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = fragments.get(position);
        if (fragment != null)
            return fragment;
        String tag = "page:" + position;
        // A fragment that the framework restored with the activity is taken back, not made again
        fragment = (Fragment) fragmentManager.manager.findFragmentByTag(tag);
        if (fragment == null)
        {
            fragment = getItem(position);
            fragmentManager.manager.beginTransaction().add(container.getId(), fragment, tag)
                    .commitNowAllowingStateLoss();
        }
        fragments.put(position, fragment);
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        // A removed fragment's state is dropped here; the library saves it to restore the page.
        fragmentManager.manager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    public boolean isViewFromObject(View view, Object object)
    {
        return ((Fragment) object).getView() == view;
    }
}
