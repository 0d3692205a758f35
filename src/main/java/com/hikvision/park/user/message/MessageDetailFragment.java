package com.hikvision.park.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.StringCaseConverter;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.hongya.R;

public class MessageDetailFragment extends BaseFragment {
    private MessageEntity message;

    /**
     * The count is kept per user under "MESSAGE_RECEIVED_COUNT_" plus the user id, the same key
     * the list screen resets. A missing entry reads as 0.
     */
    private void decrementUnreadCount() {
        int count = (int) SPUtils.get(getActivity(), "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(), 0);
        count--;
        SPUtils.put(getActivity(), "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(), count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // The "message" argument must be present, because onCreateView reads its title and content
        // without a null check.
        message = (MessageEntity) bundle.getSerializable("message");
        boolean notificationFlag = bundle.getBoolean("notification_flag", false);
        // The list zeroes the count itself, so only an open from a notification counts one down.
        if (notificationFlag) decrementUnreadCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);

        ((TextView) view.findViewById(R.id.message_title_tv)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.message_content_tv))
                .setText(StringCaseConverter.toDBC(message.getContent()));
        return view;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.public_message));
        super.onResume();
    }
}
