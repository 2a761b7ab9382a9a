/*
 * Loads the FAQ entries from FaqApi once the activity is created and shows only their questions as
 * plain text rows in a ListView. Tapping a row opens a dialog titled with that question, with the
 * answer rendered from HTML. The click handler reads from the same list that built the rows, so
 * each row position matches an entry.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.faq.FaqApi;
import com.fensavan.brgrocery.apis.faq.OnFaqApiListener;
import com.fensavan.brgrocery.models.FaqModel;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseTopFragment implements OnFaqApiListener {

    public static FaqFragment newInstance() {
        Bundle bundle = new Bundle();
        FaqFragment faqFragment = new FaqFragment();
        faqFragment.setArguments(bundle);
        return faqFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With false, the framework does not call the onCreateOptionsMenu override below for this
        // fragment.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false);
        // Initialize views
        bindViews(root);
        // Update Title with toolbar
        updateTitle(getString(R.string.faq));
        // Return root
        return root;
    }

    private ListView mListViewFaq;

    private void bindViews(final View v) {
        mListViewFaq = v.findViewById(R.id.list_view_faq);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    private FaqApi mFaqApi;

    private void init() {
        mFaqApi = new FaqApi(this);

        // Check network connection
        if (isNetworkAvailable()) {
            // The loading dialog opens only when the request is sent, and both callbacks dismiss
            // it.
            displayLoadingDialog(false);
            mFaqApi.getFaq();
        }
    }

    @Override
    public void onFaqSuccess(final List<FaqModel> faqModels) {
        dismissLoadingDialog();
        // Any exception while building the list is printed and the list is left as it was. The
        // loading dialog has already been dismissed above, so it never stays on screen.
        try {
            List<String> questions = new ArrayList<>();
            for (FaqModel model : faqModels) {
                questions.add(model.getQuestion());
            }
            //create an ArrayAdapter from the question list
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, questions);
            //set the ListAdapter
            mListViewFaq.setAdapter(dataAdapter);
            // The questions were added in the same order as faqModels, so position N in the list
            // is faqModels.get(N). For example, tapping the third row shows the answer of the
            // third entry.
            mListViewFaq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String question = faqModels.get(position).getQuestion();
                    String answer = faqModels.get(position).getAnswer();
                    showAnswerDialog(question, answer);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAnswerDialog(String question, String answer) {
        // Html.fromHtml turns markup in the answer into styled text, while the question is used as
        // a plain title. The negative button is labelled with the dismiss string.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(question)
                .content(Html.fromHtml(answer))
                .negativeText(R.string.dismiss)
                .build();
        // Show Dialog
        dialog.show();
    }

    @Override
    public void onFaqFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        // Update toolbar icon
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
