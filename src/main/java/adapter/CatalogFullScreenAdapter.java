/*
 * Pages through catalogue images full screen. Each page inflates a zoomable image view, has
 * Picasso load the item's image URL into it, and wires a close button that finishes the hosting
 * activity. instantiateItem builds each page and destroyItem removes it. The page view is itself
 * the key object, which isViewFromObject matches by equality.
 */
package adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calmerix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.Cataloge;

import utils.TouchImageView;

public class CatalogFullScreenAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<Cataloge> catalogeArrayList = new ArrayList<>();

    public CatalogFullScreenAdapter(Activity mActivity, ArrayList<Cataloge> catalogeArrayList) {
        this.mActivity = mActivity;
        this.catalogeArrayList = catalogeArrayList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return catalogeArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_catelog_full_screen, container, false);
        TouchImageView imageView = view.findViewById(R.id.ivZoomImage);
        // Lets the user zoom in up to four times the fitted size.
        imageView.setMaxZoom(4);
        Picasso.with(mActivity).load(catalogeArrayList.get(position).getImageUrl()).into(imageView);
        ImageButton button = view.findViewById(R.id.ibClose);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from any page finishes the whole activity, not just that page.
                mActivity.finish();
            }
        });

        // The pager expects the page to be added to the container here. destroyItem later removes
        // this same view.
        container.addView(view);
        return view;
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the adapter saves no state, and restoreState ignores whatever it is
     * given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
