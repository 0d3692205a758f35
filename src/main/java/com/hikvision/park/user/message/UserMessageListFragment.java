package com.hikvision.park.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.permission.NotificationSettings;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.common.third.payment.wxpay.WXAppRegister;
import com.hikvision.park.hongya.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.List;

/**
 * 消息列表
 */
public class UserMessageListFragment extends BaseMvpFragment<MessagePresenter> implements UserMessageListView {

    private TabLayout tabLayout;
    private RecyclerView notificationList;
    private RecyclerView publicMessageList;
    private RelativeLayout notificationTipLayout;

    private View notificationLoadMoreView;
    private View publicLoadMoreView;

    private boolean needRefresh;
    private IWXAPI wxApi;

    /**
     * Expects msgTime to start "yyyy-MM-dd". A shorter string throws
     * StringIndexOutOfBoundsException. The current year is omitted, and substring(0, 5) keeps the
     * separator after the year.
     */
    private String formatMessageDate(String messageCreateTime) {
        Integer currentYear = Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        if (messageCreateTime.startsWith(currentYear.toString())) {
            return getString(R.string.month_day_format, messageCreateTime.substring(5, 7), messageCreateTime.substring(8, 10));
        } else {
            return getString(R.string.year_month_day_format, messageCreateTime.substring(0, 5),
                    messageCreateTime.substring(5, 7), messageCreateTime.substring(8, 10));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets this user's received-message counter to zero. The key includes the user id, so each
        // account keeps its own count.
        SPUtils.put(getActivity(), "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(), 0);
        AnalyticsUtils.onEventWithLabel(getActivity(), "msg_list_type", getString(R.string.notification_message));
        // Created once per fragment and reused by launchMiniProgram.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), WXAppRegister.APP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_message_list, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.notification_message));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.public_message));
        // The listener is registered after both tabs are added. TabLayout selects the first added
        // tab automatically, and that selection therefore fires no load. The first load comes from
        // loadData.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is notifications; any other tab is public messages.
                if (tab.getPosition() == 0) {
                    notificationList.setVisibility(View.VISIBLE);
                    publicMessageList.setVisibility(View.GONE);
                    presenter.loadNormalMessages();
                } else {
                    notificationList.setVisibility(View.GONE);
                    publicMessageList.setVisibility(View.VISIBLE);
                    presenter.loadSystemMessages();
                }
                AnalyticsUtils.onEventWithLabel(getActivity(), "msg_list_type",
                        getString(tab.getPosition() == 0 ? R.string.notification_message : R.string.public_message));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        notificationTipLayout = view.findViewById(R.id.notification_open_tip_layout);
        Button openBtn = view.findViewById(R.id.open_btn);
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettings.openNotificationSettings(requireActivity());
            }
        });

        ImageButton closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationTipLayout.setVisibility(View.GONE);
                // Persisted so the closed state outlives this view.
                SPUtils.put(getActivity(), "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG", Boolean.TRUE);
            }
        });

        notificationList = view.findViewById(R.id.personal_message_list_recycler_view);
        notificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationList.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        publicMessageList = view.findViewById(R.id.public_message_list_recycler_view);
        publicMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        publicMessageList.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.my_message));
        presenter.checkNotificationTip();
        // onNewIntent sets the flag. Clearing it before reloading means each new intent triggers
        // only one reload.
        if (needRefresh) {
            needRefresh = false;
            refreshCurrentTab();
        }
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    /**
     * Can be called before the view exists. The reload waits for the next onResume.
     */
    public void markNeedRefresh() {
        needRefresh = true;
    }

    @Override
    public void showNotificationMessages(final List<ModifierData<MessageEntity, Boolean>> messages) {
        // The adapter is built once around the first list passed. Later calls only notify, so the
        // presenter must update that same list object; a new list would never be shown.
        if (notificationList.getAdapter() != null) {
            notificationList.getAdapter().notifyDataSetChanged();
            return;
        }
        CommonAdapter messageListAdapter = new CommonAdapter<ModifierData<MessageEntity, Boolean>>(getActivity(),
                R.layout.message_list_item_layout, messages) {
            @Override
            protected void convertItem(ViewHolder holder, ModifierData<MessageEntity, Boolean> messageModifierData, int position) {
                MessageEntity message = messageModifierData.getData();
                holder.setText(R.id.date_tv, formatMessageDate(message.getMsgTime()));
                // The date header shows on the first item, or when the first 10 characters (the
                // day) differ from the previous item. Same-day messages share a header only when
                // they are adjacent.
                if (position == 0) {
                    holder.setVisible(R.id.date_tv, true);
                } else {
                    String lastTime = messages.get(position - 1).getData().getMsgTime().substring(0, 10);
                    String currentTime = message.getMsgTime().substring(0, 10);
                    if (TextUtils.equals(lastTime, currentTime)) {
                        holder.setVisible(R.id.date_tv, false);
                    } else {
                        holder.setVisible(R.id.date_tv, true);
                    }
                }
                // Characters 11 to 16 are "HH:mm" in "yyyy-MM-dd HH:mm". msgTime must be at least
                // 16 characters long.
                holder.setText(R.id.message_time_tv, message.getMsgTime().substring(11, 16));
                holder.setText(R.id.message_title_tv, message.getTitle());
                holder.setText(R.id.message_content_tv, message.getContent());
                // The Boolean is auto-unboxed, so a null mod throws NullPointerException.
                boolean defaultClickFlag = messageModifierData.getMod();
                if (defaultClickFlag) {
                    int messageType = message.getMsgType();
                    // these message types are viewed in the WeChat mini program
                    if (messageType == 11002
                            || messageType == 11003
                            || messageType == 11004) {
                        holder.setText(R.id.view_message_tv, getString(R.string.view_message_in_wx_mini_program));
                    } else {
                        holder.setText(R.id.view_message_tv, getString(R.string.click_to_view_message));
                    }
                    holder.setVisible(R.id.view_message_tv, true);
                } else {
                    holder.setVisible(R.id.view_message_tv, false);
                }
            }
        };
        messageListAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, final int position) {
                AnalyticsUtils.recordEvent(getActivity(), "msg_details");
                presenter.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final int position) {
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setMessage(getString(R.string.confirm_delete_message_or_not));
                confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                    @Override
                    public void getChooseResult(boolean result) {
                        if (result) {
                            // Deletes by the position captured at the long press.
                            presenter.deleteMessage(position);
                        }
                    }
                });

                confirmDialog.show(getChildFragmentManager(), null);
                // Reports the long press as handled.
                return true;
            }
        });
        // The empty view wraps the item adapter, and the load-more footer wraps both. The footer
        // view is kept in a field so that showNotificationNoMore can change its text later.
        EmptyWrapper messageListEmptyWrapper = new EmptyWrapper<>(messageListAdapter);
        messageListEmptyWrapper.setEmptyView(R.layout.empty_view_for_message_list);
        LoadMoreWrapper messageListLoadMoreWrapper = new LoadMoreWrapper<>(messageListEmptyWrapper);
        notificationLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        messageListLoadMoreWrapper.addFooter(notificationLoadMoreView);
        messageListLoadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Both lists make this same call.
                presenter.loadMore();
            }
        });
        notificationList.setAdapter(messageListLoadMoreWrapper);
    }

    @Override
    public void refreshNotifications() {
        // Valid only after showNotificationMessages has set the adapter. Before that, getAdapter()
        // returns null.
        notificationList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNotificationNoMore() {
        ((TextView) notificationLoadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void showPublicMessages(final List<MessageEntity> messages) {
        // Same build-once rule as the notification list: later calls only notify on the original
        // list.
        if (publicMessageList.getAdapter() != null) {
            publicMessageList.getAdapter().notifyDataSetChanged();
            return;
        }

        CommonAdapter publicMessageListAdapter = new CommonAdapter<MessageEntity>(getActivity(),
                R.layout.message_list_item_layout, messages) {
            @Override
            protected void convertItem(ViewHolder holder, MessageEntity message, int position) {
                holder.setText(R.id.date_tv, formatMessageDate(message.getMsgTime()));
                if (position == 0) {
                    holder.setVisible(R.id.date_tv, true);
                } else {
                    // Same day-grouping rule as the notification list.
                    String lastTime = messages.get(position - 1).getMsgTime().substring(0, 10);
                    String currentTime = message.getMsgTime().substring(0, 10);
                    if (TextUtils.equals(lastTime, currentTime)) {
                        holder.setVisible(R.id.date_tv, false);
                    } else {
                        holder.setVisible(R.id.date_tv, true);
                    }
                }
                holder.setText(R.id.message_time_tv, message.getMsgTime().substring(11, 16));
                holder.setText(R.id.message_title_tv, message.getTitle());
                holder.setText(R.id.message_content_tv, message.getContent());
                // Public items are clipped to one line with an ellipsis. This is set on every bind
                // because holders are reused.
                TextView messageContentTv = holder.getView(R.id.message_content_tv);
                messageContentTv.setMaxLines(1);
                messageContentTv.setSingleLine();
                messageContentTv.setEllipsize(TextUtils.TruncateAt.END);
            }
        };
        publicMessageListAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final int position) {
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setMessage(getString(R.string.confirm_delete_message_or_not));
                confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                    @Override
                    public void getChooseResult(boolean result) {
                        if (result) {
                            presenter.deleteMessage(position);
                        }
                    }
                });
                confirmDialog.show(getChildFragmentManager(), null);
                return true;
            }
        });
        EmptyWrapper publicMessageListEmptyWrapper = new EmptyWrapper<>(publicMessageListAdapter);
        publicMessageListEmptyWrapper.setEmptyView(R.layout.empty_view_for_message_list);
        LoadMoreWrapper publicMessageListLoadMoreWrapper = new LoadMoreWrapper<>(publicMessageListEmptyWrapper);
        publicLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        publicMessageListLoadMoreWrapper.addFooter(publicLoadMoreView);
        publicMessageListLoadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });
        publicMessageList.setAdapter(publicMessageListLoadMoreWrapper);
    }

    @Override
    public void refreshPublicMessages() {
        // Valid only after showPublicMessages has set the adapter.
        publicMessageList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPublicNoMore() {
        ((TextView) publicLoadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void setNotificationTipVisible(boolean visible) {
        notificationTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads whichever tab is selected, and only that tab.
     */
    private void refreshCurrentTab() {
        if (tabLayout.getSelectedTabPosition() == 0) {
            presenter.loadNormalMessages();
        } else {
            presenter.loadSystemMessages();
        }
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public boolean loadData() {
        if (!userSession.isLoggedIn()) {
            // the messages are a signed-in user's: as where the server refuses one, sign in, and the page closes
            navigateToLogin();
            finishCurrentPage();
            return false;
        }
        refreshCurrentTab();
        return false;
    }

    @Override
    public void launchMiniProgram(String userName, String path) {
        // Shows a toast instead of sending the request when WeChat is absent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast(getActivity(),
                    getString(R.string.app_not_installed_format, getString(R.string.wxchat)), false);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 小程序原始id
        req.path = path;
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

}
