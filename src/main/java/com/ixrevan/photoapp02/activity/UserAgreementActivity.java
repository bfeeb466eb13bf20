/*
 * Loads a rule document from the server and shows it as formatted text. onCreate binds the views
 * and then requests the rule whose type ruleType() returns; the response's "content" string is
 * treated as HTML and rendered into the content TextView. The layout resource used is
 * activity_privacy_policy.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Rule;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAgreementActivity extends BaseToolBarActivity {
    @BindView(R.id.content)
    TextView content;

    @Override
    protected String setTitle() {
        return "用户协议";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        getUserAgreement();
    }

    // PrivacyPolicyActivity asks for its own rule type.
    protected int ruleType() {
        // This screen requests type 2.
        return 2;
    }

    private void getUserAgreement() {
        Map<String, Object> values = new HashMap<>();
        // ruleType() is called when the request is built, so an override changes which document is
        // fetched.
        values.put("type", ruleType());

        HttpManager.getInstance().getRuleByType(values, new Callback<Rule>() {
            @Override
            public void onResponse(Call<Rule> call, Response<Rule> response) {
                if (null != response.body() && response.body().isSuccess()) {
                    // data is read as a JSON object whose "content" member holds HTML; fromHtml
                    // turns its tags into styled text.
                    content.setText(Html.fromHtml(response.body().getData().get("content").getAsString()));
                }
            }

            @Override
            public void onFailure(Call<Rule> call, Throwable t) {

            }
        });
    }
}
