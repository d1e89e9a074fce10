/*
 * Shows a list of addresses in a RecyclerView, one row each with name, phone, the joined address
 * text and a selection toggle. Tapping a row marks that address alone as selected, redraws every
 * row and passes the address to the optional listener. The adapter keeps the list reference handed
 * to its constructor and writes the isSelected flags straight into those Address objects, so the
 * caller's own list reflects the selection. The edit link on a row opens the address edit screen
 * in update mode with that address as a parameter.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldatia.helper.LogUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.ui.AddressEditActivity;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {
    /**
     * The caller's list itself: the row count, each bind and each selection change all read or
     * write it directly.
     */
    private List<Address> mAddresses;
    /**
     * May stay null; the row click checks it before calling.
     */
    public onReceivingAddressUpdateListener addressUpdateListener;

    private BaseCompatActivity mActivity;

    public AddressListAdapter(BaseCompatActivity activity, List<Address> addresses) {
        mActivity = activity;
        mAddresses = addresses;
    }

    @Override
    public int getItemCount() {
        return mAddresses.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Address address = mAddresses.get(position);
        holder.txt_real_name.setText(address.real_name);
        holder.txt_cellphone.setText(address.cellphone);
        // The parts are joined with no separator, in the order province, city, district, street.
        holder.txt_addres.setText(address.province + address.city + address.district + address.street);
        // The toggle only mirrors isSelected; the ViewHolder makes it non-clickable, so selection
        // changes only through the row click below.
        holder.toggle_address.setChecked(address.isSelected);

        // position is captured per bind. For three addresses and a tap on index 1, entry 1 becomes
        // true and entries 0 and 2 become false, so exactly one entry ends up selected.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.isSelected = true;
                for (int i = 0; i < mAddresses.size(); i++) {
                    if (i != position) {
                        mAddresses.get(i).isSelected = false;
                    }
                }
                // A full refresh is needed because the previously selected row, wherever it is,
                // must redraw its toggle as unchecked.
                notifyDataSetChanged();
                if (addressUpdateListener != null) {
                    addressUpdateListener.addressUpdate(address);
                }
                LogUtils.e("选中" + address.street);
            }
        });

        // The suffix is appended after setText, so it always sits at the end of the address;
        // because setText runs on every bind, a reused row never keeps an earlier suffix.
        if (address.isDefault) {
            SpannableString spanText = new SpannableString(" [默认]");
            spanText.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.primary_blue_color)), 0,
                    spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.txt_addres.append(spanText);
        }

        holder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address object itself travels as a route parameter, together with the update
                // mode flag.
                mActivity.getActivityRoute("activity://AddressEditActivity")
                        .withParams("extra_type", AddressEditActivity.ADDRESS_TYPE_UPDATE)
                        .withParams("extra_address", address)
                        .open();
            }
        });
    }

    /**
     * Does the same as assigning the public field directly.
     */
    public void setReceivingAddressUpdateListener(onReceivingAddressUpdateListener addressUpdateListener) {
        this.addressUpdateListener = addressUpdateListener;
    }

    public interface onReceivingAddressUpdateListener {
        void addressUpdate(Address address);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_real_name;
        public TextView txt_cellphone;
        public TextView txt_addres;
        public TextView txt_edit;
        public ToggleButton toggle_address;
        public LinearLayout ll_content;

        public ViewHolder(View v) {
            super(v);
            txt_real_name = (TextView) v.findViewById(R.id.txt_real_name);
            txt_cellphone = (TextView) v.findViewById(R.id.txt_cellphone);
            txt_addres = (TextView) v.findViewById(R.id.txt_address);
            txt_edit = (TextView) v.findViewById(R.id.txt_edit);
            toggle_address = (ToggleButton) v.findViewById(R.id.toggle_address);
            // Without this, a tap could flip the toggle's checked state on its own, out of step
            // with isSelected.
            toggle_address.setClickable(false);
            ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        }
    }

}
