/*
 * Runs the search screen and switches between three panels: search history, place suggestions, and
 * a city list indexed by letter. The presenter loads the data and calls back through SearchView.
 * searchState records the panel the user last chose: 0 after history is cleared, 1 history, 2
 * suggestions, 3 city list. Each show or refresh callback makes its panel visible only when it has
 * data and the state still matches, so a late async result does not cover the panel in use.
 * Picking an entry either returns it to the caller or opens parking results, depending on the
 * business type.
 */
package com.hikvision.park.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.MyTrackView;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.bean.SearchElement;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.HeaderAndFooterWrapper;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.hongya.R;
import com.hikvision.park.search.result.SearchParkingResultActivity;

import java.util.List;

public class SearchFragment extends BaseMvpFragment<SearchPresenter> implements SearchView {

    /**
     * Keys shared with SearchActivity and SearchParkingResultActivity for the city and business
     * type extras.
     */
    protected static final String LOCATE_CITY = "locate_city";
    protected static final String BUSINESS_TYPE = "business_type";

    private String locateCity;
    private int businessType;

    /**
     * Starts at 1 so the history panel shows as soon as its list loads.
     */
    private int searchState = 1;
    private RecyclerView historyRecyclerView;
    private RecyclerView suggestionRecyclerView;
    private RecyclerView cityRecyclerView;
    private FrameLayout cityListLayout;
    private TextView citySetTextView;
    private AdvancedEditText searchEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // SearchActivity always sets these arguments, so getArguments() is not null here.
        locateCity = (String) arguments.get(LOCATE_CITY);
        // The cast unboxes the stored Integer; SearchActivity always puts this key.
        businessType = (int) arguments.get(BUSINESS_TYPE);
        if (TextUtils.isEmpty(locateCity)) {
            // With no located city, the search falls back to the city named by this string
            // resource.
            locateCity = getString(R.string.beijing);
        }
        // The presenter starts with the located city as its current city.
        presenter.setLocateCity(locateCity);
        // Both values must be in place before onResume starts loading, because suggestion requests
        // and city selection use the city and picking an item uses the type.
        presenter.setBusinessType(businessType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        historyRecyclerView = view.findViewById(R.id.search_history_recycler_view);
        suggestionRecyclerView = view.findViewById(R.id.suggestion_recycler_view);
        cityRecyclerView = view.findViewById(R.id.city_recycler_view);
        cityListLayout = view.findViewById(R.id.city_list_layout);
        MyTrackView trackView = view.findViewById(R.id.track_view);
        // Letter index: scrolls to the first city of the touched letter. It does nothing before
        // the city adapter exists or when no city has that letter.
        trackView.setTrackListener(new MyTrackView.OnTrackListener() {
            @Override
            public void getTrackLetter(String letter) {
                CityListStickyAdapter adapter = (CityListStickyAdapter) cityRecyclerView.getAdapter();
                if (adapter != null) {
                    int position = adapter.indexOfCity(letter);
                    if (position >= 0) {
                        // scrollToPosition only brings the row into view, so it may end up at the
                        // bottom of the list rather than the top.
                        cityRecyclerView.scrollToPosition(position);
                    }
                }
            }
        });
        TextView locateCityTextView = view.findViewById(R.id.locate_city_tv);
        // Shows the located city through the locate_city_format string.
        locateCityTextView.setText(getString(R.string.locate_city_format, locateCity));
        locateCityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells the presenter to go back to the located city instead of a row of the
                // city list.
                onSearchTriggered(-1);
            }
        });
        citySetTextView = view.findViewById(R.id.city_set_tv);
        citySetTextView.setText(locateCity);
        citySetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is set before the list is shown, so a showCityList that arrives later
                // keeps the list visible.
                searchState = 3;
                cityListLayout.setVisibility(View.VISIBLE);
                suggestionRecyclerView.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.GONE);
                // 关闭软键盘
                KeyBoardUtils.closeKeyboard(searchEditText);
            }
        });
        TextView textView = view.findViewById(R.id.cancel_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult makes the caller receive RESULT_CANCELED.
                getActivity().finish();
            }
        });

        searchEditText = view.findViewById(R.id.search_et);
        // Tapping the field closes the city list and shows suggestions if there is text, or
        // history if the field is empty.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityListLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    historyRecyclerView.setVisibility(View.GONE);
                    suggestionRecyclerView.setVisibility(View.VISIBLE);
                    searchState = 2;
                } else {
                    suggestionRecyclerView.setVisibility(View.GONE);
                    historyRecyclerView.setVisibility(View.VISIBLE);
                    searchState = 1;
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text sends a new suggestion request; results come back
                // asynchronously through showSuggestionList or refreshSuggestions. Clearing the
                // field switches back to history.
                if (TextUtils.isEmpty(s.toString())) {
                    suggestionRecyclerView.setVisibility(View.GONE);
                    historyRecyclerView.setVisibility(View.VISIBLE);
                    searchState = 1;
                } else {
                    suggestionRecyclerView.setVisibility(View.VISIBLE);
                    historyRecyclerView.setVisibility(View.GONE);
                    searchState = 2;
                    presenter.requestSuggestion(s.toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, but the presenter skips each one once its list has been
        // loaded.
        presenter.loadCityList();
        presenter.loadSearchHistory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing user id is passed as 0; if the privacy consent is refused, the whole activity
        // is closed.
        PrivacyCollectPermissions.checkPrivacyPermission(requireContext(),
                userSession.getUserId() == null ? 0 : userSession.getUserId(),
                6,
                getChildFragmentManager(),
                new PrivacyCollectPermissions.PrivacyPermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {
                        // Refused privacy consent closes the whole activity, not just this
                        // fragment.
                        finishActivity();
                    }
                });
    }

    public void finishActivity() {
        requireActivity().finish();
    }

    /**
     * cityPosition is -1 for the located city or a row index of the city list. The presenter
     * updates the city label only if the city changes. Then the panel for the current text comes
     * back, and if there is text, suggestions are requested again for the now-current city.
     */
    private void onSearchTriggered(int cityPosition) {
        presenter.selectCity(cityPosition);
        cityListLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            historyRecyclerView.setVisibility(View.VISIBLE);
            searchState = 1;
        } else {
            suggestionRecyclerView.setVisibility(View.VISIBLE);
            searchState = 2;
            presenter.requestSuggestion(searchEditText.getText().toString());
        }
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void showLocateCity(String locateCity) {
        // Shows the city that suggestions are currently limited to.
        citySetTextView.setText(locateCity);
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void returnSearchResult(SearchElement item) {
        // The picked place goes back to the caller under "search_element" with RESULT_OK, and this
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("search_element", item);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void openParkingResult(SearchElement item) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The result screen gets the place plus the same city and type keys inside one bundle
        // extra named "bundle". This screen closes, so Back skips it.
        data.putSerializable("location_search", item);
        data.putString(LOCATE_CITY, locateCity);
        data.putInt(BUSINESS_TYPE, businessType);
        intent.putExtra("bundle", data);
        intent.setClass(getActivity(), SearchParkingResultActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showSearchHistory(@NonNull List<SearchElement> items) {
        // The presenter calls this once per loaded list and passes its own historyItems list, so
        // later changes it makes show through refreshHistory.
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider divider =
            new RecyclerViewDivider(getActivity(), 0, 2,
                getResources().getColor(R.color.navigation_divider_line_color));
        historyRecyclerView.addItemDecoration(divider);
        CommonAdapter adapter = new CommonAdapter<SearchElement>(getActivity()
            , R.layout.search_history_suggestion_list_item_layout, items) {

            @Override
            protected void convertItem(ViewHolder holder, SearchElement item, int position) {
                holder.setText(R.id.dest_name, item.getName());
                holder.setText(R.id.address, item.getAddress());
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type 0 tells the presenter to look the position up in its history list.
                presenter.onItemClick(0, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        LayoutInflater fi = (LayoutInflater) getActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        // Footer holding the clear-history button; the wrapper adds it after the history entries.
        View emptyView = fi.inflate(R.layout.search_history_list_footer, null);
        View deleteView = emptyView.findViewById(R.id.delete_tv_btn);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setMessage(getString(R.string.confirm_delete_search_history_or_not));
                dialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                    @Override
                    public void getChooseResult(boolean confirmed) {
                        if (confirmed) {
                            // State 0 makes refreshHistory hide the now empty list, and no panel
                            // is forced visible until the user picks one again.
                            searchState = 0;
                            presenter.clearSearchHistory();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), null);
            }
        });
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.setFooter(emptyView);
        historyRecyclerView.setAdapter(wrapper);
        // An empty history, or a user who has moved to another panel, keeps the list hidden.
        if (items.size() > 0 && searchState == 1) {
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshHistory() {
        // Requires showSearchHistory to have set the wrapper adapter. The presenter changes the
        // list in place, so a data-set change notice is enough.
        historyRecyclerView.getAdapter().notifyDataSetChanged();
        historyRecyclerView.setVisibility(searchState == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSuggestionList(@NonNull List<SearchElement> items) {
        // Called only for the first non-empty suggestion result. items is the presenter's list,
        // which it refills for later queries that then arrive through refreshSuggestions.
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider divider =
            new RecyclerViewDivider(getActivity(), 0, 2,
                getResources().getColor(R.color.navigation_divider_line_color));
        suggestionRecyclerView.addItemDecoration(divider);
        CommonAdapter<SearchElement> adapter = new CommonAdapter<SearchElement>(getActivity()
            , R.layout.search_history_suggestion_list_item_layout, items) {

            @Override
            protected void convertItem(ViewHolder holder, SearchElement item, int position) {
                holder.setText(R.id.dest_name, item.getName());
                holder.setText(R.id.address, item.getAddress());
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type 1 tells the presenter to look the position up in its suggestion list.
                presenter.onItemClick(1, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        suggestionRecyclerView.setAdapter(adapter);
        // Suggestions appear only while the user is still in suggestion mode; otherwise the list
        // stays hidden.
        if (items.size() > 0 && searchState == 2) {
            historyRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSuggestions() {
        suggestionRecyclerView.getAdapter().notifyDataSetChanged();
        // Keeps the list hidden if the user has left suggestion mode since the request was sent.
        suggestionRecyclerView.setVisibility(searchState == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCityList(@NonNull List<CityListItem> cities) {
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 最后一个参数为数据绑定变量 id
        CityListStickyAdapter adapter = new CityListStickyAdapter(
            cities, R.layout.search_city_list_item_layout, R.layout.search_city_list_header_city_first_letter, 2);
        cityRecyclerView.setAdapter(adapter);
        // The decoration draws the sticky headers through the adapter's header methods, so it must
        // get the same adapter.
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);
        cityRecyclerView.addItemDecoration(headerDecoration);
        adapter.setItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewDataBinding binding, int position) {
                // The row index also indexes the presenter's city list, because both lists are
                // built in the same sorted order.
                onSearchTriggered(position);
            }

            @Override
            public void onLongItemClick(ViewDataBinding binding, int position) {

            }
        });
        // The city list becomes visible only if the user opened it through the city label before
        // the data arrived.
        if (cities.size() > 0 && searchState == 3) {
            historyRecyclerView.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.VISIBLE);
        } else {
            cityListLayout.setVisibility(View.GONE);
        }
    }
}
