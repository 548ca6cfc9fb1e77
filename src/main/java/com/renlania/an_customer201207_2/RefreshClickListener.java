/*
 * Starts a pull-to-refresh list's refresh from a click: unless a refresh is already running, it
 * calls prepareForRefresh and then onRefresh.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import com.renlania.custom.PullToRefreshListView;

public class RefreshClickListener
  implements View.OnClickListener
{
  final PullToRefreshListView listView;

  private RefreshClickListener(PullToRefreshListView listView)
  {
    this.listView = listView;
  }

  /**
   * The marker argument is ignored; it only selects this public constructor.
   */
  public RefreshClickListener(PullToRefreshListView listView, ConstructorMarker marker)
  {
    this(listView);
  }

  @Override
  public void onClick(View v)
  {
    // state 4 means a refresh is already running
    if (PullToRefreshListView.getRefreshState(this.listView) != 4)
    {
      this.listView.prepareForRefresh();
      this.listView.onRefresh();
    }
  }
}
