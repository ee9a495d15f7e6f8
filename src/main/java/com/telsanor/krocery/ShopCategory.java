/*
 * Shows twelve product-category images and a home image, and sends a screen-view hit to the app
 * tracker when created. Each category image starts ShopSubCategory with an int extra "searchKey"
 * from 1 to 12, in the order of the product_imageView ids, and the home image returns to Mainpage.
 * A left-side sliding menu is attached to the window, and the action bar's home button, styled
 * with a drawer logo, opens and closes it through onOptionsItemSelected. All view lookups and
 * listeners are set up in onCreate after the content view is set.
 */
package com.telsanor.krocery;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

@SuppressWarnings("deprecation")
public class ShopCategory extends SherlockActivity {

    /**
     * Static, so it holds the menu of the most recently created ShopCategory and can be reached
     * without an instance; onOptionsItemSelected needs onCreate to have set it.
     */
    public static SlidingMenu slidingMenu;
    ImageView koffers,cook,eat,drink,personalcare,homecare,laundry,babycare,wellness,essentialsgift,organic,homeNkitchen,gohome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("inside shopcategory1");
        // Must run before the findViewById calls below, which search this layout and would return
        // null without it.
        setContentView(R.layout.shop_category);
        System.out.println("inside shopcategory2");
        /*find action bar and set correct layout */

        ActionBar actionBar=getActionBar(); // set custom view
        // The app title gives way to the action_home custom view, which the title and custom flags
        // below hide and show.
        actionBar.setCustomView(R.layout.action_home);
        actionBar.setDisplayShowTitleEnabled(false);
        // With the home button enabled, its taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        this.getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        // The drawer logo with up navigation off makes the home button read as a menu toggle
        // rather than a back arrow.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false); // disable component home as up
        this.getSupportActionBar().setLogo(R.drawable.drawer); // set logo to navigation drawer symbol

        // configure the SlidingMenu
        slidingMenu = new SlidingMenu(this);
        // Opens from the left and can be dragged open from anywhere on the screen; the offset
        // resource sets how much content stays visible while the menu is open.
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // SLIDING_WINDOW moves the whole window, action bar included, rather than only the content
        // area.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.slidemenu);

        gohome = (ImageView) findViewById(R.id.homeImage);
        koffers = (ImageView) findViewById(R.id.product_imageView1);
        cook = (ImageView) findViewById(R.id.product_imageView2);
        eat = (ImageView) findViewById(R.id.product_imageView3);
        drink = (ImageView) findViewById(R.id.product_imageView4);
        personalcare = (ImageView) findViewById(R.id.product_imageView5);
        homecare = (ImageView) findViewById(R.id.product_imageView6);
        laundry = (ImageView) findViewById(R.id.product_imageView7);
        babycare = (ImageView) findViewById(R.id.product_imageView8);
        wellness = (ImageView) findViewById(R.id.product_imageView9);
        essentialsgift = (ImageView) findViewById(R.id.product_imageView10);
        organic = (ImageView) findViewById(R.id.product_imageView11);
        homeNkitchen = (ImageView) findViewById(R.id.product_imageView12);

        /* Get tracker. */
        Tracker t = ((MainApplication) getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
        /* Set screen name. */
        t.setScreenName("screen >> ShopPage");
        /* Send a screen view. */
        t.send(new HitBuilders.AppViewBuilder().build());

        gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("inside gohome");
                Intent i = new Intent(getBaseContext(), Mainpage.class);
                // If a Mainpage is already in the task, CLEAR_TOP finishes every activity above
                // it, this screen included, so going home does not grow the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ShopCategory.this.startActivity(i);
            }
        });

        koffers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                System.out.println("inside koffers");
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                // The "searchKey" int is the only thing that sets these launches apart; this first
                // image sends 1.
                i.putExtra("searchKey", 1);
                ShopCategory.this.startActivity(i);
            }
        });

        cook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                // Same pattern for each image: product_imageViewN sends searchKey N, here 2.
                i.putExtra("searchKey", 2);
                ShopCategory.this.startActivity(i);
            }
        });

        eat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 3);
                ShopCategory.this.startActivity(i);
            }
        });

        drink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 4);
                ShopCategory.this.startActivity(i);
            }
        });

        personalcare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 5);
                ShopCategory.this.startActivity(i);
            }
        });

        homecare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 6);
                ShopCategory.this.startActivity(i);
            }
        });

        laundry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 7);
                ShopCategory.this.startActivity(i);
            }
        });

        babycare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 8);
                ShopCategory.this.startActivity(i);
            }
        });

        wellness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 9);
                ShopCategory.this.startActivity(i);
            }
        });

        essentialsgift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 10);
                ShopCategory.this.startActivity(i);
            }
        });

        organic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                i.putExtra("searchKey", 11);
                ShopCategory.this.startActivity(i);
            }
        });

        homeNkitchen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getBaseContext(), ShopSubCategory.class);
                // The last image, product_imageView12, sends 12, the top of the range.
                i.putExtra("searchKey", 12);
                ShopCategory.this.startActivity(i);
            }
        });
    }

    // Action Bar related methods

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // If the home button was pressed, open or close the
            // sliding menu according to its current state.
            case android.R.id.home:
                slidingMenu.toggle();
                // Returning true marks the tap as handled so nothing else acts on it.
                return true;

            // Items other than home go to the superclass, which decides whether they are consumed.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
