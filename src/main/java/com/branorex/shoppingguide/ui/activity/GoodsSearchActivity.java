/*
 * Searches goods by keyword. The search button and the error reload button both read the field and
 * send a goods query, and the answer replaces the shown list. The activity is its own click
 * listener and HTTP callback, so both buttons share one handler.
 */
package com.branorex.shoppingguide.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app621188.R;
import com.branorex.shoppingguide.adapter.GoodsAdapter;
import com.branorex.shoppingguide.util.HttpUtil;

import org.json.JSONObject;

/**
 * Search: the goods whose titles hold the keyword.
 */
public class GoodsSearchActivity extends FragmentActivity implements HttpUtil.Callback, View.OnClickListener {

    private final GoodsAdapter adapter = new GoodsAdapter();
    private EditText keywordEdit;
    private View errorReloadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        keywordEdit = (EditText) findViewById(R.id.edit_search_keyword);
        errorReloadLayout = findViewById(R.id.linear_error_reload);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_error_reload).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyword is trimmed, so an entry of only spaces counts as empty and sends nothing.
        String keyword = keywordEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(this, R.string.search_keyword_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, the keyword "red tea" goes out as "goods?keyword=red%20tea", with no sort
        // or filter added.
        HttpUtil.get(this, "goods?keyword=" + Uri.encode(keyword), this);
    }

    @Override
    public void onSuccess(JSONObject json) {
        errorReloadLayout.setVisibility(View.GONE);
        adapter.setGoods(json.optJSONArray("list"));
    }

    @Override
    public void onFailure(Exception e) {
        // A failure leaves the previous results in the list and only shows the error layout.
        errorReloadLayout.setVisibility(View.VISIBLE);
    }
}
