/*
 * Shows one feedback record with its time and reply. initData reads the record id from the intent.
 * loadData passes that id to the presenter, and showFeedback puts the returned content, creation
 * time and reply into three text views.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

/**
 * One feedback record (extra "record_id", from the feedback list or a type-8001 message): what the
 * user wrote, when, and the reply.
 */
public class FeedbackRecordDetailActivity extends BaseMvpActivity<FeedbackRecordDetailPresenter> implements FeedbackRecordDetailView {

    private long recordId;
    private TextView feedbackContentTv;
    private TextView feedbackTimeTv;
    private TextView replyContentTv;

    @Override
    public FeedbackRecordDetailPresenter createPresenter() {
        return new FeedbackRecordDetailPresenter();
    }

    @Override
    protected void initData() {
        // A missing "record_id" extra yields 0, and that value is still sent to the presenter by
        // loadData.
        recordId = getIntent().getLongExtra("record_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_record_detail);
        setToolbarTitle(getString(R.string.feedback_detail));
        feedbackContentTv = findViewById(R.id.feedback_content_tv);
        feedbackTimeTv = findViewById(R.id.feedback_time_tv);
        replyContentTv = findViewById(R.id.reply_content_tv);
    }

    @Override
    public boolean loadData() {
        presenter.loadFeedback(recordId);
        return true;
    }

    @Override
    public void showFeedback(Feedback feedback) {
        feedbackContentTv.setText(feedback.getContent());
        feedbackTimeTv.setText(feedback.getCreateTime());
        // The reply is set as returned, so a record without a reply leaves this view showing
        // whatever getReplyContent gives.
        replyContentTv.setText(feedback.getReplyContent());
    }
}
