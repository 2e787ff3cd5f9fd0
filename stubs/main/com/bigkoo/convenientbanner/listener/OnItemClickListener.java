// Stand-in for the ConvenientBanner library, which no registry serves: the member the app names.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
