/*
 * Shows the shopping cart as a list where the user can tick items, change quantities, delete items
 * and send the ticked ones to the order screen. Each cart change goes through an injected use
 * case, and only its onNext callback updates the local list mCartProductList. refreshList and
 * notifySelectedIds then rebuild the empty-state view, the edit menu item, the select-all toggle
 * and the total price from that list. Rows report edits, deletes and ticks back through the
 * OnProductEditListener callbacks. The bottom button deletes while isEdit is set and checks out
 * otherwise; views and injection are set up in onCreate before onResume loads data.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.CartList;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.ui.adapter.CartItem;
import com.veldatia.niceplus.client.util.AssetUtils;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.domain.interactor.BatchRemoveCartUseCase;
import com.veldatia.niceplus.domain.interactor.CartListUseCase;
import com.veldatia.niceplus.domain.interactor.ClearCartUseCase;
import com.veldatia.niceplus.domain.interactor.ModifyCartUseCase;
import com.veldatia.niceplus.domain.interactor.RemoveCartUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

@RouterMap("activity://CartActivity")
public class CartActivity extends BaseToolBarActivity implements CartItem.OnProductEditListener {

    /**
     * The five use cases are filled by initInject. Those that take arguments get setParams right
     * before execute, so the parameters of one call are not reused by the next.
     */
    @Inject
    CartListUseCase mCartListUseCase;
    @Inject
    RemoveCartUseCase mRemoveCartUseCase;
    @Inject
    BatchRemoveCartUseCase mBatchRemoveCartUseCase;
    @Inject
    ClearCartUseCase mClearCartUseCase;
    @Inject
    ModifyCartUseCase mModifyCartUseCase;

    @BindView(R.id.tv_none)
    TextView mTvNone;
    @BindView(R.id.lv_cart)
    ListView mLvCart;
    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.btn_account)
    Button mBtnAccount;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    private Menu mMenu;
    private CartListAdapter mCartListAdapter;
    /**
     * The same instance is handed to CartListAdapter in initView and is only changed in place
     * (clear, addAll, remove), never reassigned. Every change must therefore be followed by
     * refreshList or notifyDataSetChanged to reach the screen.
     */
    private ArrayList<CartProduct> mCartProductList = new ArrayList<>();
    /**
     * Both selection lists are derived from the products' isChecked flags. notifySelectedIds
     * rebuilds them from scratch, so they are current only right after it runs.
     */
    private ArrayList<CartProduct> mSelectedProductList = new ArrayList<>();
    /**
     * Also carried across reloads: initList re-ticks every product whose id is still in here, so a
     * selection survives the reload in onResume.
     */
    private List<Integer> mSelectedIds = new ArrayList<>();
    /**
     * Cached cart size, set by refreshList and read by refreshMenuItem to hide the edit item when
     * the cart is empty.
     */
    private int mCount;
    /**
     * Public and static, so it is shared beyond this instance; onDestroy sets it back to false.
     */
    public static boolean isEdit = false;
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Views must be bound before initView reads mLvCart. Injection must happen before onResume
        // calls loadData, which uses mCartListUseCase.
        ButterKnife.bind(this);
        initInject();
        handleIntent();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows the cart as the server
        // now has it.
        loadData();
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void editProduct(int id, int count) {
        // A row changed its quantity. The server call goes first, and the local quantity changes
        // only once it succeeds.
        modifyCart(id, count);
    }

    @Override
    public void deleteProduct(int id) {
        removeCart(id);
    }

    @Override
    public void select() {
        // A row was ticked or unticked, so the selection lists, the toggle and the total are
        // recomputed.
        notifySelectedIds();
    }

    private void handleIntent() {

    }

    private void initView() {
        // The adapter wraps mCartProductList itself, not a copy.
        mCartListAdapter = new CartListAdapter(mCartProductList);
        mLvCart.setAdapter(mCartListAdapter);
    }

    private void loadData() {
        // On success the local list is replaced by cart.items. On failure the bundled JSON is
        // parsed instead, and if parsing returns null the list stays as it was.
        mCartListUseCase.execute(new BaseCompatActivity.BaseSubscriber<CartList>() {
            @Override
            public void onNext(CartList cartList) {
                super.onNext(cartList);
                initList(cartList.cart.items);
            }

            @Override
            protected void showErrorMessage(String message) {
                super.showErrorMessage(message);
                // Fall back to the cart bundled in the assets when the request fails
                CartList list = GsonUtils.parseJson(AssetUtils.readStrFromFile(activity,
                        "json/cart_list.json"), CartList.class);
                if (list != null) {
                    initList(list.cart.items);
                }
            }
        });
    }

    private void modifyCart(final int id, final int quantity) {
        mModifyCartUseCase.setParams(id, quantity);
        mModifyCartUseCase.execute(new BaseCompatActivity.BaseSubscriber<CartList>() {
            @Override
            public void onNext(CartList cartList) {
                super.onNext(cartList);
                // Every product with a matching id gets the new quantity. For example, id 7 with
                // quantity 3 sets product 7 to 3, and notifySelectedIds then recomputes the total
                // if it is ticked.
                for (int i = 0; i < mCartProductList.size(); i++) {
                    CartProduct product = mCartProductList.get(i);
                    if (product.product_id == id) {
                        product.quantity = quantity;
                    }
                }
                refreshList();
                notifySelectedIds();
            }
        });
    }

    private void removeCart(final int id) {
        mRemoveCartUseCase.setParams(id);
        mRemoveCartUseCase.execute(new BaseCompatActivity.BaseSubscriber<CartList>() {
            @Override
            public void onNext(CartList cartList) {
                super.onNext(cartList);
                // Drops the product with the removed id from the local list after the server
                // confirms, then refreshes the view and the selection.
                for (int i = 0; i < mCartProductList.size(); i++) {
                    if (mCartProductList.get(i).product_id == id) {
                        mCartProductList.remove(i);
                    }
                }
                refreshList();
                notifySelectedIds();
            }
        });
    }

    private void batchRemoveCart(final List<Integer> ids) {
        mBatchRemoveCartUseCase.setParams(ids);
        mBatchRemoveCartUseCase.execute(new BaseCompatActivity.BaseSubscriber<CartList>() {
            @Override
            public void onNext(CartList cartList) {
                super.onNext(cartList);
                // The i-- is needed because remove(i) shifts the next element into index i. With
                // ids [2, 3] and list [1, 2, 3, 4], removing 2 at i=1 gives [1, 3, 4]. Stepping
                // back lets index 1 be checked again, so 3 is removed too, leaving [1, 4].
                for (int i = 0; i < mCartProductList.size(); i++) {
                    if (ids.contains(mCartProductList.get(i).product_id)) {
                        mCartProductList.remove(i);
                        i--;
                    }
                }
                refreshList();
                notifySelectedIds();
            }
        });
    }

    private void clearCart() {
        mClearCartUseCase.execute(new BaseCompatActivity.BaseSubscriber<CartList>() {
            @Override
            public void onNext(CartList cartList) {
                super.onNext(cartList);
                // Empties the local list once the server has cleared the cart. refreshList then
                // shows the empty text and hides the list and the bottom bar.
                mCartProductList.clear();
                refreshList();
                notifySelectedIds();
            }
        });
    }

    /**
     * Handles the select-all row and the bottom button; which action the button takes depends on
     * isEdit.
     */
    @OnClick({R.id.btn_account, R.id.ll_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                // Flips what the toggle shows, sets it on the toggle, then applies it to every item.
                isSelectAll = !mTbSelectAll.isChecked();
                mTbSelectAll.setChecked(isSelectAll);
                swictSelectAll(mTbSelectAll.isChecked());
                break;
            case R.id.btn_account:
                // The selection size is taken at click time and captured for the dialog. With
                // nothing ticked, only a toast is shown.
                final int size = mSelectedIds.size();
                if (size == 0) {
                    ToastUtils.showToast("请先选中商品");
                } else {
                    if (isEdit) {
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setMessage("确定要删除吗？")
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface,
                                                    int i) {
                                                // Picks the cheapest call. One id uses removeCart,
                                                // every product ticked uses clearCart, and otherwise
                                                // batchRemoveCart runs. For example, with 3
                                                // products, ticking 3 clears the cart and ticking 2
                                                // runs a batch removal. The cart size is read when
                                                // the user confirms.
                                                if (size == 1) {
                                                    removeCart(mSelectedIds.get(0));
                                                } else if (size == mCartProductList.size()) {
                                                    clearCart();
                                                } else {
                                                    batchRemoveCart(mSelectedIds);
                                                }
                                            }
                                        })
                                .setNegativeButton(R.string.cancel, null)
                                .create();
                        dialog.show();
                    } else {
                        // Checkout passes the ticked products, as a parcelable list under
                        // key_product_list, to the order edit screen through the router.
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("key_product_list", mSelectedProductList);
                        getActivityRoute("activity://ProductOrderEditActivity")
                                .addExtras(bundle)
                                .open();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void notifySelectedIds() {
        mSelectedIds.clear();
        mSelectedProductList.clear();
        // Collects ids and products whose isChecked is set, keeping list order.
        if (!DataUtils.isEmpty(mCartProductList)) {
            for (CartProduct product : mCartProductList) {
                if (product.isChecked) {
                    mSelectedIds.add(product.product_id);
                    mSelectedProductList.add(product);
                }
            }
        }
        // The toggle is checked when every product is ticked. With an empty cart both sizes are 0,
        // so it is set checked as well.
        mTbSelectAll.setChecked(mSelectedIds.size() == mCartProductList.size());
        // The total shown is CartProduct.productsPrice over the ticked products only, filled into
        // the order_total_price format string.
        mTvOrderPrice.setText(String.format(getString(R.string.order_total_price),
                CartProduct.productsPrice(mSelectedProductList)));
    }

    private void initList(List<CartProduct> list) {
        // Replaces the contents instead of appending. When DataUtils.isEmpty reports the new list
        // empty, the cart stays empty and refreshList shows the empty text.
        mCartProductList.clear();
        if (!DataUtils.isEmpty(list)) {
            mCartProductList.addAll(list);
            if (!DataUtils.isEmpty(mSelectedIds)) {
                for (CartProduct c : mCartProductList) {
                    if (mSelectedIds.contains(c.product_id)) {
                        c.isChecked = true;
                    }
                }
            }
        }
        refreshList();
        notifySelectedIds();
    }


    /**
     * Updates mCount and the menu first, then switches between the list with its bottom bar and
     * the empty text. Rows are redrawn only when there is something to show.
     */
    private void refreshList() {
        mCount = mCartProductList.size();
        refreshMenuItem();
        if (!DataUtils.isEmpty(mCartProductList)) {
            mTvNone.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        } else {
            mTvNone.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu so refreshMenuItem can change it later. Until this runs, mMenu is null
        // and refreshMenuItem does nothing.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // Toggles edit mode, switching the bottom button between delete and account text. Rows
            // are redrawn and the menu title swapped to match.
            case R.id.action_edit:
                if (!isEdit) {
                    isEdit = true;
                    mBtnAccount.setText(R.string.delete);
                } else {
                    isEdit = false;
                    mBtnAccount.setText(R.string.account);
                }
                notifyDataSetChanged();
                refreshMenuItem();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * The edit item is visible only while the cart has items. Its title reads finish in edit mode
     * and edit otherwise.
     */
    private void refreshMenuItem() {
        if (mMenu != null && mMenu.size() > 0) {
            MenuItem menuItem = mMenu.findItem(R.id.action_edit);
            if (menuItem != null) {
                if (mCount > 0) {
                    menuItem.setVisible(true);
                } else {
                    menuItem.setVisible(false);
                }
                if (isEdit) {
                    menuItem.setTitle(R.string.finish);
                } else {
                    menuItem.setTitle(R.string.edit);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset after teardown so the next instance starts in checkout mode.
        isEdit = false;
    }

    /**
     * Sets the same flag on every product, redraws the rows and recomputes the selection lists,
     * toggle and total.
     */
    private void swictSelectAll(boolean isSelect) {
        for (CartProduct products : mCartProductList) {
            products.isChecked = isSelect;
        }
        notifyDataSetChanged();
        notifySelectedIds();
    }

    private void notifyDataSetChanged() {
        // Guards calls made before initView has created the adapter.
        if (mCartListAdapter != null) {
            mCartListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every row is a CartItem whose edit, delete and select events come back to this activity.
     */
    public class CartListAdapter extends CommonAdapter<CartProduct> {

        public CartListAdapter(@Nullable List<CartProduct> data) {
            super(data, 1);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            // A new CartItem is made for each call regardless of the argument, and this activity
            // is set as its listener.
            CartItem item = new CartItem(activity);
            item.setProductEditListener(CartActivity.this);
            return item;
        }
    }

}
