/*
 * Lists products with a plus and minus control on each row and keeps a local cart store in step
 * with them. Row text and images come from five parallel lists indexed by position. Quantities
 * live in qty, one slot per product, filled from the stored cart when a row is drawn and changed
 * by that row's buttons. A plus click inserts or updates the product's cart row; a minus click
 * lowers or deletes it when the quantity is above 0. Both clicks also adjust the count held by
 * GlobalState and refresh the cart counter in the activity's layout.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.Cart;
import com.telsanor.smartimage.SmartImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ProdItemCustomAdapter extends BaseAdapter {

	ArrayList<String> itemNo;
	ArrayList<String> itemsName;
	ArrayList<String> discount;
	ArrayList<String> imageUrl;
	ArrayList<String> amount;

	DatabaseHelper db;
    /**
     * Sized once from the name list, so the lists must not grow after construction or a new
     * position would index past its end; as a field it keeps each quantity across row recycling.
     */
    final int[] qty;

	Activity activity;
    private static LayoutInflater inflater=null;

	public ProdItemCustomAdapter(Activity activity,ArrayList<String> itemNo,ArrayList<String> name,ArrayList<String> image,ArrayList<String> amount,ArrayList<String> discount) {

		this.activity=activity;
		this.itemNo=itemNo;
		this.itemsName=name;
		this.discount=discount;
		this.imageUrl=image;
		this.amount=amount;

        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        System.out.println("inside getcustom adapter 1");
        qty=new int[ name.size()];
	}

	@Override
	public int getCount() {
        System.out.println("inside getcustom adapter 2 "+itemsName.size());
		return itemsName.size();
	}

	@Override
	public Object getItem(int position) {
        System.out.println("inside getcustom adapter 3 "+itemsName.get(position));
		return itemsName.get(position);
	}

	@Override
	public long getItemId(int position) {
        System.out.println("inside getcustom adapter 4 position"+position);
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
        db = new DatabaseHelper(activity.getApplicationContext());

        if(convertView==null)
            vi = inflater.inflate(R.layout.items_list, null);

        final TextView itemname = (TextView) vi.findViewById(R.id.itemname_textView2);
        final TextView itmqty = (TextView) vi.findViewById(R.id.pqty_textview);
		final ImageView plus = (ImageView) vi.findViewById(R.id.plus_imageview);
		final ImageView minus = (ImageView) vi.findViewById(R.id.minus_imageview);

        // Looked up in the activity rather than the row, so every getView call rewrites the same
        // counter with the stored cart count.
        final TextView noItemsCart = (TextView)activity.findViewById(R.id.no_items_cart);
        noItemsCart.setText(String.valueOf(db.getcartcount()));

		TextView price = (TextView) vi.findViewById(R.id.product_prizetextView2);
		final SmartImageView Image = (SmartImageView) vi.findViewById(R.id.productimageView1);
		final SmartImageView offerImage=(SmartImageView)vi.findViewById(R.id.offer_image1);

        itemname.setText(itemsName.get(position));
		Image.setImageUrl(imageUrl.get(position));
		price.setText(amount.get(position));
        // Each discount must parse as a float. Exactly 5 and exactly 10 get their own badge, and
        // any value above 10 gets the general badge. Values such as 0 or 7.5 hide the badge. A
        // recycled row may come with its badge hidden, so it is shown again first.
        offerImage.setVisibility(View.VISIBLE);
        if(Float.valueOf(discount.get(position))==5){
            offerImage.setImageUrl("http://www.store.example/meta/styles/skin/frontend/default/shop/productscroll/default/images/disc5.png");
        }
        else if(Float.valueOf(discount.get(position))==10){
            offerImage.setImageUrl("http://www.store.example/meta/styles/skin/frontend/default/shop/productscroll/default/images/disc10.png");
        }
        else if(Float.valueOf(discount.get(position))>10){
            offerImage.setImageUrl("http://www.store.example/meta/styles/skin/frontend/default/shop/productscroll/default/images/best.png");
        }
        else{
            offerImage.setVisibility(View.GONE);
        }

        List<Cart> cart=db.getAllcart();
        int count=db.getcartcount();

		// Copies the stored quantity of the product whose key equals this row's item number into
		// qty; with no match the slot keeps its earlier value, 0 at first. Example: a stored row
		// with key 42 and quantity 3, and "42" at this position, shows 3. Cart is read by index up
		// to the count, so getAllcart must return at least that many entries.
		for(int i=0;i<count;i++)
        {
            if(cart.get(i).getprodKey()==Integer.valueOf(itemNo.get(position))){
                qty[position]=cart.get(i).getprodQuantity();
            }
        }

		itmqty.setText( String.valueOf(qty[position]));

		// Listeners are set again on each call, so a recycled row's buttons act on the position it
		// now shows.
		plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				qty[position]++;
				itmqty.setText( String.valueOf(qty[position]));
                GlobalState state=(GlobalState)activity.getApplicationContext();
                state.incrementItems();

                //insert to database
				    Cart cart=new Cart(Integer.valueOf(itemNo.get(position)),itemsName.get(position),Float.valueOf(amount.get(position)),qty[position]);

                    List<Cart>c=db.getAllcart();
                    int count=db.getcartcount();
                    // Stays true until a stored row with this item number is found, which switches
                    // the write to an update instead of a second insert.
                    boolean flagmatched=true;
                for(int i=0;i<count;i++)
                {
                    if(Integer.valueOf(itemNo.get(position))==c.get(i).getprodKey())
                    {
                        flagmatched=false;
                    }
                }
                if(flagmatched==true)
                {
                    db.CartInsert(cart);
                }

                else
                {
                    db.CartUpdate(cart);
                }
                noItemsCart.setText(String.valueOf(db.getcartcount()));
                db.close();
			}
		});

        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GlobalState state=(GlobalState)activity.getApplicationContext();
                int itemValue=state.getItemsState();
                // The shared count only drops while both it and this product's quantity are at
                // least 1, so a click on an empty row leaves it alone.
                if(itemValue>=1&&qty[position]>=1){
                    state.decrementItems();
                    itemValue=state.getItemsState();
                }
                //remove from database
                if(qty[position]>0){
                    Cart c=db.getcart(Integer.valueOf(itemNo.get(position)));
                    int cartItemQty=c.getprodQuantity();
                    if(cartItemQty>1){
                        db.updateqty((qty[position]-1), Integer.valueOf(itemNo.get(position)));
                    }
                    else if(cartItemQty==1){
                        db.deleteprod(Integer.valueOf(itemNo.get(position)));
                    }
                }
                // Clamped so repeated minus clicks leave the display at 0.
                qty[position]--;
                if(qty[position]<0)
                    qty[position]=0;
                itmqty.setText( String.valueOf(qty[position]));
                noItemsCart.setText(String.valueOf(db.getcartcount()));
            }
        });

	return vi;
	}
}
