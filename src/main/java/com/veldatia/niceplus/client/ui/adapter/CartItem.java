/*
 * Binds one cart product row. bindViews looks up the views, setViews routes five clickable areas
 * to this object's onClick, and handleData fills the views and switches between edit and normal
 * layout from the static CartActivity.isEdit flag. Clicks change the bound CartProduct in place
 * and report to an optional OnProductEditListener: select after a check toggle, editProduct after
 * each quantity step, deleteProduct after the user confirms a dialog. Tapping the content area
 * opens the product detail screen.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.ui.CartActivity;
import com.veldatia.niceplus.client.util.ImageLoader;

import kale.adapter.item.AdapterItem;

/**
 * des:购物车适配器
 */
public class CartItem implements AdapterItem<CartProduct>, View.OnClickListener {

    Button mBtnReduce;
    Button mBtnPlus;
    TextView mTvProductNum;
    ToggleButton mTbCart;
    ImageView mIvThumb;
    TextView mTvTitle;
    TextView mTvSubTitle;
    TextView mTvPrice;
    TextView mTvQuantity;
    TextView mTvDelete;
    FrameLayout mFlSelect;
    LinearLayout mLlDelete;
    LinearLayout mLlEdit;
    RelativeLayout mRlContent;
    BaseCompatActivity activity;

    /**
     * The product currently bound to this row; every click reads and writes this object, so
     * changes land on the caller's own data.
     */
    private CartProduct mCartProduct;


    public CartItem(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_cart;
    }

    @Override
    public void bindViews(View convertView) {
        mTbCart = (ToggleButton) convertView.findViewById(R.id.tb_cart);
        mIvThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
        mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        mBtnReduce = (Button) convertView.findViewById(R.id.btn_reduce);
        mBtnPlus = (Button) convertView.findViewById(R.id.btn_plus);
        mTvProductNum = (TextView) convertView.findViewById(R.id.tv_product_num);
        mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
        mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        mTvQuantity = (TextView) convertView.findViewById(R.id.tv_quantity);
        mTvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        mFlSelect = (FrameLayout) convertView.findViewById(R.id.fl_select);
        mLlDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
        mLlEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
        mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
    }

    @Override
    public void setViews() {
        mFlSelect.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);
        mBtnReduce.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mRlContent.setOnClickListener(this);
    }

    @Override
    public void handleData(CartProduct cartProduct, int position) {
        mCartProduct = cartProduct;
        //处理默认数据
        mTbCart.setChecked(mCartProduct.isChecked);
        // The mipmap image is the fallback passed to the loader for this thumbnail.
        ImageLoader.loadRoundedImage(mCartProduct.photo_url, mIvThumb, R.mipmap.ic_product_default);
        mTvTitle.setText(mCartProduct.title);
        // The price and quantity lines use format strings from resources, filled with base_price
        // and quantity.
        mTvPrice.setText(String.format(activity.getString(R.string.cart_price), mCartProduct.base_price));
        mTvQuantity.setText(String.format(activity.getString(R.string.order_sku_quantity), mCartProduct.quantity));
        // Appending an empty string turns the int into text; setText(int) would treat the number
        // as a string resource id.
        mTvProductNum.setText(mCartProduct.quantity + "");

        // recycled views may still hold the previous item's disabled state
        mBtnReduce.setEnabled(mCartProduct.quantity > 1);

        // The flag is read only at bind time, so switching modes takes effect once the rows are
        // bound again.
        if (CartActivity.isEdit) {
            mLlDelete.setVisibility(View.VISIBLE);
            mLlEdit.setVisibility(View.VISIBLE);
            mTvSubTitle.setVisibility(View.GONE);

            mTvPrice.setVisibility(View.GONE);
            mTvQuantity.setVisibility(View.GONE);
        } else {
            mLlDelete.setVisibility(View.GONE);
            mLlEdit.setVisibility(View.GONE);

            mTvPrice.setVisibility(View.VISIBLE);
            mTvQuantity.setVisibility(View.VISIBLE);
            mTvSubTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_select:
                // The model flag flips first and the toggle then mirrors it; select passes no
                // product, so the listener gets only the signal that some selection changed.
                mCartProduct.isChecked = !mCartProduct.isChecked;
                mTbCart.setChecked(mCartProduct.isChecked);
                if (mOnProductEditListener != null) {
                    mOnProductEditListener.select();
                }
                break;
            case R.id.rl_content:
                activity.getActivityRoute("activity://ProductDetailActivity")
                        .withParams("EXTRA_PRODUCT_ID", mCartProduct.product_id)
                        .withParams("EXTRA_SALE_CODE", mCartProduct.sale_code)
                        .withParams("key_from_chat", false)
                        .open();
                break;
            case R.id.btn_reduce://减
                // Going down always leaves room to go up again, so plus is re-enabled before the
                // step.
                mBtnPlus.setEnabled(true);
                // The reduce button is disabled at a quantity of 1, so for example 2 becomes 1
                // here, and refreshPrice then disables reduce.
                mCartProduct.quantity--;
                mTvProductNum.setText(mCartProduct.quantity + "");
                refreshPrice();
                break;
            case R.id.btn_plus://加
                // No upper limit is applied here; for example 1 becomes 2 and reduce becomes
                // usable again.
                mBtnReduce.setEnabled(true);
                mCartProduct.quantity = mCartProduct.quantity + 1;
                mTvProductNum.setText(mCartProduct.quantity + "");
                refreshPrice();
                break;
            case R.id.ll_delete:
                // Deletion happens only on confirm; the cancel button has no listener, so it just
                // closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(
                                "确定要删除吗？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mOnProductEditListener != null) {
                                    mOnProductEditListener.deleteProduct(mCartProduct.product_id);
                                }


                            }
                        })
                        .setNegativeButton(R.string.cancel, null).create();
                dialog.show();
                break;
        }

    }

    /**
     * Disables reduce once quantity is 1 or less, but never re-enables it; the plus click does
     * that. Each quantity step therefore causes exactly one editProduct call carrying the new
     * total.
     */
    private void refreshPrice() {
        if (mCartProduct.quantity <= 1) {
            mBtnReduce.setEnabled(false);
        }
        if (mOnProductEditListener != null) {
            mOnProductEditListener.editProduct(mCartProduct.product_id, mCartProduct.quantity);
        }
    }


    /**
     * Null until setProductEditListener is called; every call site checks it first.
     */
    OnProductEditListener mOnProductEditListener;

    /**
     * All three callbacks run on the click that caused them, after the bound product has already
     * been changed.
     */
    public interface OnProductEditListener {
        void editProduct(int productId, int quantity);

        void deleteProduct(int productId);


        void select();
    }

    public void setProductEditListener(OnProductEditListener onProductEditListener) {
        mOnProductEditListener = onProductEditListener;
    }
}
