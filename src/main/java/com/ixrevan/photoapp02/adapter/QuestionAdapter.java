package com.ixrevan.photoapp02.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.RuleQuestion;
import com.ixrevan.photoapp02.utils.ResizeAnimation;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QuestionAdapter extends BaseQuickAdapter<RuleQuestion.DataBean, BaseViewHolder> {

    public QuestionAdapter(List<RuleQuestion.DataBean> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull RuleQuestion.DataBean item) {
        helper.setText(R.id.title, item.getProblem());
        helper.setText(R.id.answer, item.getAnswer());
        // Numbering starts at Q1 for the first row.
        helper.setText(R.id.question_num, "Q" + (helper.getLayoutPosition() + 1));
        // total_layout is resized, and the answer's measured height sets the expanded size.
        helper.findView(R.id.parent_layout).setOnClickListener(v -> startResizeAnimation(helper.findView(R.id.total_layout), helper.getView(R.id.answer), helper.getView(R.id.arrow)));
    }

    private void startResizeAnimation(final View v, final View answerView, final ImageView arrow) {
        ResizeAnimation resizeAnimation = new ResizeAnimation(v);
        resizeAnimation.setDuration(300);
        // total_layout's params must be RecyclerView.LayoutParams or this cast fails.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // A height of 50dp or less counts as collapsed. Expanding measures the answer at screen
        // width with free height, then adds the 50dp header: a 120px answer at 3x density gives
        // 120 + 150 = 270px.
        if (params.height <= ConvertUtils.dp2px(50)) {
            answerView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            resizeAnimation.setParams(params.height, answerView.getMeasuredHeight() + ConvertUtils.dp2px(50));
            arrow.setImageResource(R.mipmap.ic_bottom);
        } else {
            // Collapsing always returns to the fixed 50dp.
            resizeAnimation.setParams(params.height, ConvertUtils.dp2px(50));
            arrow.setImageResource(R.mipmap.ic_more);
        }
        v.startAnimation(resizeAnimation);
    }
}
