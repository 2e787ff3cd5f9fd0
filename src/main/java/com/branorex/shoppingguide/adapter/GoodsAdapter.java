/*
 * Shows a JSON array of goods in a RecyclerView, one item_goods row per element, and setGoods
 * swaps in a new array whole and redraws every row. Each row reads title and price as strings and
 * sales as an int, so through the opt getters a missing field shows as empty text or 0.
 */
package com.branorex.shoppingguide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app621188.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goods of the server's goods answers: title, price and sales.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {

    private JSONArray goods = new JSONArray();

    public void setGoods(JSONArray goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        JSONObject item = goods.optJSONObject(position);
        holder.title.setText(item.optString("title"));
        // The price is passed as the server's string rather than parsed as a number, so its digits
        // reach the format as they came.
        holder.price.setText(holder.itemView.getContext().getString(R.string.goods_price, item.optString("price")));
        holder.sales.setText(holder.itemView.getContext().getString(R.string.goods_sales, item.optInt("sales")));
    }

    @Override
    public int getItemCount() {
        return goods.length();
    }

    /**
     * Holds the row's three text views, looked up once when the row is inflated, so binding only
     * sets text.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {

        final TextView title, price, sales;

        GoodsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            sales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
        }
    }
}
