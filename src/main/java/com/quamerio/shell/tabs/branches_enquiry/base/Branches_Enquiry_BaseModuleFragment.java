/*
 * Base fragment for a list of branches. On each resume it either rebinds the entries it already
 * has or posts a request for all branches of the current tab. The HTTP callbacks fill m_aPageInfos
 * from the JSON reply, then show either the list, through the adapter a subclass supplies, or the
 * empty view. When the cache flag is on, every non-empty reply is saved, and a failed or empty
 * reply falls back to the cached list. Paging is off: load-more is disabled and onLoadMore does
 * nothing.
 */
package com.quamerio.shell.tabs.branches_enquiry.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.AppsCacheManager;
import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsLoadingDialog;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 门店查询 基类
 */
@SuppressLint("ValidFragment")
public abstract class Branches_Enquiry_BaseModuleFragment extends AppsRootFragment implements
		AppsLoadingDialog.AppsLoadingDialogListener, AppsRefreshListView.AppsRefreshListViewListener,
		AppsRefreshListView.OnRefreshListViewItemClickListener, AppsHttpRequest.AppsHttpRequestListener {

	protected static final byte LISTOPER_RELOAD = 0; // 重新设置
	protected static final byte LISTOPER_ADD = 1; // 增加内容

	protected Context mContext;

	protected View rootView;

	protected AppsLoadingDialog loadingDialog;

	protected AppsRefreshListView m_vListView;

	protected AppsEmptyView mAppsEmptyView;

	protected ArrayList<BranchesInfors> m_aPageInfos;

	protected Boolean isLoadMoreEnable = true;

	protected String ServerUrL;

	
	protected AppsHttpRequest request;
	protected String mUrl;

	/**
	 * Read once in onCreate from local config. It decides both whether replies are saved and
	 * whether a failed or empty reply is answered from the cache.
	 */
	protected Boolean mOpenCache = false;

	public Branches_Enquiry_BaseModuleFragment() {
	}

	public Branches_Enquiry_BaseModuleFragment(AppsFragmentActivity activity, int containerId) {
		super(activity, containerId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Context, list, dialog and server address are all set here, before any view exists,
		// because initView, onRefresh and the HTTP callbacks use them without checks.
		mContext = getActivity();

		m_aPageInfos = new ArrayList<BranchesInfors>();

		// 判断是否打开离线模式
		mOpenCache = (Boolean) AppsLocalConfig.readConfig(mContext, "cache.data", "OpenCache", false,
				Context.MODE_WORLD_WRITEABLE);

		loadingDialog = new AppsLoadingDialog(mContext, R.style.LoadingDialog, this);

		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_base, container,
				false);
		rootView = view;
		initView(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so coming back to the fragment rebinds the entries it already has
		// without a new request. Only an empty list triggers a fetch.
		initData();
		super.onResume();
	}

	protected void initData() {
		if (m_aPageInfos != null && m_aPageInfos.size() > 0)
			processPhotoInfoTabList();
		else
			onRefresh();
	}

	public void initView(View view) {
		m_vListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		// Only pull-to-refresh is enabled; a pull reaches onRefresh() through the listener set on
		// the next lines.
		m_vListView.setPullLoadEnable(false);
		m_vListView.setPullRefreshEnable(true);
		m_vListView.setRefreshListViewListener(this);
		m_vListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		initListener();
	}

	public void initListener() {
		m_vListView.setOnItemClickListener(this);
		m_vListView.setRefreshListViewListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		if (m_aPageInfos == null) {
			return;
		}
		// Positions at or past the list size are ignored; with 3 entries, position 3 returns
		// without a callback.
		if (position >= m_aPageInfos.size())
			return;

		onItemClick(m_aPageInfos.get(position));
	}

	protected void processPhotoInfoTabList() {
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			// A new adapter is built on every call, wrapping the m_aPageInfos list itself rather
			// than a copy.
			m_vListView.setAdapter(getListViewAdapter(m_aPageInfos));
		}
		if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyContentShow();
		} else {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}

	protected void onPutArguments(Bundle bundle) {

	};

	@Override
	public void onStop() {
		super.onStop();
	}

	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	protected abstract AppsBaseAdapter<BranchesInfors> getListViewAdapter(
			List<BranchesInfors> m_aPageInfos);

	protected void onItemClick(BranchesInfors dataInfo) {
	}

	@Override
	public void onRefresh() {
		// Both pull-to-refresh and initData end up here, always with 1.
		onRefresh(1);
	}

	protected void onRefresh(int loadType) {
		// 重新请求数据
		if (request == null) {
			request = new AppsHttpRequest(mContext);
		}
		// Sends the tab id and a fixed jsoncallback name. The reply arrives in
		// httpRequestDidFinish or httpRequestDidFail.
		Map<String, String> params = new HashMap<String, String>();

		// 服务器请求条件
		params.put("customizeTabId", getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");

		StringBuffer sb = new StringBuffer();
		sb.append(ServerUrL);
		sb.append("/");
		sb.append("wc_mg");
		sb.append("/");
		sb.append("tabs_getAllBranchInfo.action");

		// The URL takes the form <server>/wc_mg/tabs_getAllBranchInfo.action. It is kept in mUrl
		// because, together with the tab id, it keys the cache in ReadCacheData and saveAndClear.
		mUrl = sb.toString();
		request.post(this, mUrl, params);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * add cache method
	 */
	public List<BranchesInfors> ReadCacheData() {
		// Stays null when the cache is off or nothing is stored, so callers must check for null.
		List<BranchesInfors> myBranchesInforsList = null;
		if (mOpenCache) {
			myBranchesInforsList = AppsCacheManager.defaultManager().ReadBranchesInforsCache(mContext,
					mUrl, fragmentInfo.getCustomizeTabId());
		}
		return myBranchesInforsList;
	}

	/**
	 * deal cache view show
	 * 
	 * @param isHasNetWork
	 */
	public void DealCacheView(boolean isHasNetWork) {
		// The list is cleared first. With the cache off, or with nothing cached, the old entries
		// are dropped and the empty view is shown.
		m_aPageInfos.clear();
		if (mOpenCache) {
			List<BranchesInfors> myBranchesInforsList = ReadCacheData();
			if (myBranchesInforsList != null && myBranchesInforsList.size() > 0) {
				m_aPageInfos.addAll(myBranchesInforsList);
			}
		}
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processPhotoInfoTabList();
		} else {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			// The flag only picks the empty message: an empty reply passes true (no content), a
			// failed request passes false (no network).
			if (isHasNetWork) {
				mAppsEmptyView.setEmptyContentShow();
			} else {
				mAppsEmptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String action, String responseData) {
		// Both list indicators are stopped before any branch, so no path leaves them spinning.
		onCancelLoadingDialog();
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();

		// An empty body counts as "no data". It goes through the cache fallback with the
		// network-present message.
		if (TextUtils.isEmpty(responseData)) {
			DealCacheView(true);
			return;
		}
		if (!TextUtils.isEmpty(responseData)) {
			try {

				// The raw reply is saved before parsing, so it is cached even if the parse below
				// throws.
				if (mOpenCache) {
					AppsCacheManager.defaultManager().saveAndClear(mContext, mUrl,
							getCustomizeTabId(), responseData, 1);
				}

				JSONArray jsonArray = MainTools.subStringToJSONArray(responseData);
				ArrayList<BranchesInfors> vo = BranchesInfors.createFromJSON(jsonArray);
				// Any array, even an empty one, replaces the previous entries; an empty one shows
				// the empty view. A reply that is not an array keeps them.
				if (jsonArray != null) {
						m_aPageInfos.clear();
						m_aPageInfos.addAll(vo);
				}

				processPhotoInfoTabList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String action) {
		onCancelLoadingDialog();
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();

		// With the cache on, a failure shows cached entries. Otherwise the old entries stay in
		// m_aPageInfos but are hidden behind the no-network view.
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
			return;
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
