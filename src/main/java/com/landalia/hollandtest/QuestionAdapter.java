/*
 * Lays the current test out as one list: a header view at position 0, one row per statement, then
 * a footer view. Rows read their text and checked state from QuestionBank's current test. A Yes or
 * No tap writes into that test's answers before it tells the listener. So a test must be started,
 * and the public header, footer and listener must be set, before the list lays out.
 */
package com.landalia.hollandtest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landalia.hollandtest.model.QuestionBank;

/**
 * The header, one row per statement of the current test with its Yes/No choice, and the footer.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface QuestionAdapterListener {
        void onItemValueChanged(int position, int index);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_FOOTER = 2;

    private final QuestionActivity activity;
    public View headerView;
    public View footerView;
    public QuestionAdapterListener listener;

    public QuestionAdapter(QuestionActivity activity) {
        this.activity = activity;
    }

    private class QuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView questionTextView;
        final RadioButton yesButton;
        final RadioButton noButton;

        QuestionHolder(View itemView) {
            super(itemView);
            questionTextView = (TextView) itemView.findViewById(R.id.questionTextView);
            yesButton = (RadioButton) itemView.findViewById(R.id.yesButton);
            noButton = (RadioButton) itemView.findViewById(R.id.noButton);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            int index = view == yesButton ? QuestionBank.YES : QuestionBank.NO;
            // Positions are shifted by the header: a tap at position 5 stores the answer for
            // statement index 4, and the listener then already sees the new answer.
            QuestionBank.getInstance().current.answers[position - 1] = index;
            listener.onItemValueChanged(position, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With n statements the count is n + 2 and the footer sits at n + 1; 18 statements give
        // rows at positions 1 to 18 and the footer at 19.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_QUESTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_QUESTION) {
            return new QuestionHolder(LayoutInflater.from(activity).inflate(R.layout.question_item, parent, false));
        }
        // The header and footer are wrapped as given rather than inflated, so each of those views
        // exists only once.
        return new RecyclerView.ViewHolder(viewType == TYPE_HEADER ? headerView : footerView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            QuestionHolder row = (QuestionHolder) holder;
            QuestionBank.TestState test = QuestionBank.getInstance().current;
            row.questionTextView.setText(position + ". " + test.getQuestion(position - 1));
            row.yesButton.setChecked(test.answers[position - 1] == QuestionBank.YES);
            // Both buttons are set on every bind, so a recycled row keeps no check from another
            // statement and an unanswered statement shows neither button checked.
            row.noButton.setChecked(test.answers[position - 1] == QuestionBank.NO);
        }
    }

    @Override
    public int getItemCount() {
        return QuestionBank.getInstance().current.size() + 2;
    }
}
