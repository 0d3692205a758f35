/*
 * Customer service screen with the hotline, a feedback form and the signed-in user's past
 * feedback. loadData always asks the presenter for the hotline, and asks for the feedback list
 * only when the user is logged in. The presenter answers through showServicePhone, onFeedbackSent
 * and showFeedbacks. The feedbacks list and the adapter's strings are filled in the same order, so
 * a tapped row's position picks the record whose id goes to the detail screen.
 */
package com.hikvision.park.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.api.bean.Feedback;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer service: the hotline (tap to dial), a feedback form, and the signed-in user's feedback
 * records (tap opens FeedbackRecordDetailActivity).
 */
public class CustomerServiceActivity extends BaseMvpActivity<CustomerServicePresenter> implements CustomerServiceView {

    private TextView servicePhoneTv;
    private EditText feedbackEt;
    private ListView feedbackListView;
    private ArrayAdapter<String> adapter;
    /**
     * These are the records behind the list rows; adapter row i shows
     * feedbacks.get(i).getContent(), and the item click depends on that match.
     */
    private final List<Feedback> feedbacks = new ArrayList<>();
    /**
     * Stays null until showServicePhone runs; tapping the hotline before then does nothing.
     */
    private String servicePhone;

    @Override
    public CustomerServicePresenter createPresenter() {
        return new CustomerServicePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service);
        setToolbarTitle(getString(R.string.customer_service));
        servicePhoneTv = findViewById(R.id.service_phone_tv);
        feedbackEt = findViewById(R.id.feedback_et);
        feedbackListView = findViewById(R.id.feedback_list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        feedbackListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        servicePhoneTv.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(servicePhone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone)));
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces counts as empty and shows the prompt
            // instead of being sent.
            String content = feedbackEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast(this, R.string.input_feedback_content, false);
                return;
            }
            presenter.sendFeedback(content);
        });
        feedbackListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, FeedbackRecordDetailActivity.class);
            intent.putExtra("record_id", feedbacks.get(position).getRecordId());
            startActivity(intent);
        });
    }

    @Override
    public boolean loadData() {
        presenter.loadServicePhone();
        // History is requested only for a signed-in user; otherwise the list stays empty.
        if (userSession.isLoggedIn()) {
            presenter.loadFeedbacks();
        }
        return true;
    }

    @Override
    public void showServicePhone(String phone) {
        // The bare number is kept so the tap handler dials it rather than the formatted label
        // text.
        servicePhone = phone;
        servicePhoneTv.setText(getString(R.string.service_phone_format, phone));
    }

    @Override
    public void onFeedbackSent() {
        feedbackEt.setText("");
        ToastUtils.showShortToast(this, R.string.feedback_sent, false);
    }

    @Override
    public void showFeedbacks(List<Feedback> feedbackList) {
        // The record list is cleared and refilled first, then the adapter is rebuilt from it in
        // the same order. A null list leaves both empty instead of throwing.
        feedbacks.clear();
        if (feedbackList != null) {
            feedbacks.addAll(feedbackList);
        }
        adapter.clear();
        for (Feedback feedback : feedbacks) {
            adapter.add(feedback.getContent());
        }
    }
}
