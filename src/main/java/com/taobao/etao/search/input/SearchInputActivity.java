/*
 * Wires the search bar, the hot-word, history and suggestion lists, and one EventCenter handler.
 * The SearchDataModel requests fired at the end of createContentView are answered by
 * SearchHotTagDataEvent, SearchHistoryDataEvent and SearchSuggestDataEvent, and each event
 * rebuilds its own list. mHistoryItems is the in-memory history shared by showHistory, doSearch
 * and the clear button. Every search rewrites it and passes it to SearchDataModel to store. The
 * results page is started for a result, so it can hand a keyword back here for editing.
 */
package com.taobao.etao.search.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.search.R;
import com.taobao.etao.search.SearchDataModel;
import com.taobao.etao.search.SearchHistoryDataEvent;
import com.taobao.etao.search.SearchHotTagDataEvent;
import com.taobao.etao.search.SearchResultActivity;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.base.ISTitleHeaderBarWithSearch;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索输入页: hot words and history while the box is empty, suggestions while typing; a search
 * goes to the top of the history and opens SearchResultActivity.
 */
public class SearchInputActivity extends ISTitleBaseActivity {

    /**
     * Request code checked in onActivityResult, so only the results page's reply refills the box.
     */
    private static final int REQUEST_SEARCH_RESULT = 1;

    private ISTitleHeaderBarWithSearch mBar;
    private TextView mSearchBarEditText;
    private View mHomeView;
    private LinearLayout mHotWordsView;
    private View mHistoryTitle;
    private LinearLayout mHistoryView;
    private LinearLayout mSuggestView;
    private SearchDataModel mDataModel;
    private List<SearchSuggestItem> mHistoryItems = new ArrayList<>();

    @Override
    protected void createHeaderAndViewContainer() {
        setContentView(R.layout.search_input_activity);
        mViewContainer = (LinearLayout) findViewById(R.id.is_title_activity_container);
        mBar = (ISTitleHeaderBarWithSearch) findViewById(R.id.is_title_activity_title_bar);
        mTitleHeaderBar = mBar;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        AutoUserTrack.SearchInputPage.createForActivity(this);
        mBar.setSearchHint(DocModel.getInstance().getString("search_bar_hint"));
        mBar.setRightText(R.string.search_input_search);
        // The right-hand text and the keyboard's search action both send tracking for the raw
        // text, even a blank one, and then call doSearch, which trims it and ignores blanks.
        mBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = mSearchBarEditText.getText().toString();
                AutoUserTrack.SearchInputPage.triggerSearch(keyword);
                doSearch(keyword);
            }
        });
        // The click listener above reads mSearchBarEditText only when tapped, by which time this
        // assignment has run.
        mSearchBarEditText = mBar.getEditText();
        mSearchBarEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchBarEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mSearchBarEditText.getText().toString();
                    AutoUserTrack.SearchInputPage.triggerSearch(keyword);
                    doSearch(keyword);
                    return true;
                }
                // Other editor actions return false, so their default handling still applies.
                return false;
            }
        });
        mSearchBarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the hot words and history again; text asks for suggestions.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSuggestView.setVisibility(View.GONE);
                    mHomeView.setVisibility(View.VISIBLE);
                } else {
                    // Static request; its answer arrives later as a SearchSuggestDataEvent,
                    // possibly after the box was emptied, which that handler checks.
                    SearchDataModel.getSearchSuggest(s.toString());
                }
            }
        });
        mBar.focusEditText();

        View topView = LayoutInflater.from(this).inflate(R.layout.search_input_content, null);
        mHomeView = topView.findViewById(R.id.search_input_home);
        mHotWordsView = (LinearLayout) topView.findViewById(R.id.search_input_hot_words);
        mHistoryTitle = topView.findViewById(R.id.search_input_history_title);
        mHistoryView = (LinearLayout) topView.findViewById(R.id.search_input_history);
        mSuggestView = (LinearLayout) topView.findViewById(R.id.search_input_suggest);
        topView.findViewById(R.id.search_input_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoUserTrack.SearchInputPage.triggerClearHistory();
                SearchDataModel.clearSearchHistory();
                // The in-memory list is emptied too; otherwise the next doSearch would rebuild
                // from the old entries and store them again.
                mHistoryItems.clear();
                showHistory();
            }
        });

        // Registered before the requests at the end of this method are fired, so their answers
        // find this handler.
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {
            public void onEvent(SearchHotTagDataEvent event) {
                // Each answer replaces the hot words rather than adding to them.
                mHotWordsView.removeAllViews();
                for (final SearchHotTagDataEvent.SearchHotTag tag : event.tagList.list) {
                    addWord(mHotWordsView, tag.displayKeyword, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A hot word with a link opens its page; the others are searched.
                            if (!TextUtils.isEmpty(tag.href)) {
                                PageRouter.getInstance().gotoPage(tag.href);
                            } else {
                                // The cast relies on q being a String-to-String map, as
                                // SearchHotTagAdaptor builds it.
                                doSearch(tag.queryKeyword, (Map<String, String>) tag.q);
                            }
                        }
                    });
                }
            }

            public void onEvent(SearchHistoryDataEvent event) {
                // Takes the event's list itself; later searches and the clear button rebuild or
                // empty this list.
                mHistoryItems = event.mHistoryItems;
                showHistory();
            }

            public void onEvent(SearchSuggestDataEvent event) {
                // A late answer for text that has been cleared is dropped.
                if (TextUtils.isEmpty(mSearchBarEditText.getText().toString().trim())) {
                    return;
                }
                mSuggestView.removeAllViews();
                for (final SearchSuggestItem item : event.mSuggestItems) {
                    addWord(mSuggestView, item.mKeyword, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoUserTrack.SearchInputPage.triggerSuggest(item.mKeyword);
                            doSearch(item.mKeyword);
                        }
                    });
                }
                // The views swap even when the answer is empty, so the hot words and history are
                // then hidden behind an empty suggestion area.
                mHomeView.setVisibility(View.GONE);
                mSuggestView.setVisibility(View.VISIBLE);
            }
        }).tryToRegisterIfNot();

        mDataModel = new SearchDataModel(this);
        // Hot words go through an instance tied to this activity, while history, like suggestions,
        // uses static calls.
        mDataModel.getSearchHotTag();
        SearchDataModel.getSearchHistory();
        return topView;
    }

    private void showHistory() {
        mHistoryView.removeAllViews();
        for (final SearchSuggestItem item : mHistoryItems) {
            addWord(mHistoryView, item.mKeyword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoUserTrack.SearchInputPage.triggerHistoryItem(item.mKeyword);
                    doSearch(item.mKeyword);
                }
            });
        }
        // Only the title needs hiding; an empty history list has no children to show.
        mHistoryTitle.setVisibility(mHistoryItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addWord(LinearLayout parent, String word, View.OnClickListener listener) {
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.search_input_word, parent, false);
        view.setText(word);
        view.setOnClickListener(listener);
        parent.addView(view);
    }

    private void doSearch(String keyword) {
        doSearch(keyword, null);
    }

    /**
     * The keyword goes to the top of the history (an earlier entry of it is dropped) and the
     * results page opens; a blank keyword does nothing. A hot word's query parameters q go along
     * as the results' filter parameters.
     */
    private void doSearch(String keyword, Map<String, String> q) {
        // A null or blank keyword stops here, before the history or the navigation is touched.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        // History is rebuilt rather than edited in place: the new keyword first, then the old
        // entries minus any equal to it. For example, with history [b, a], searching "a" gives [a,
        // b]. No length limit is applied here.
        List<SearchSuggestItem> history = new ArrayList<>();
        // The item is built from a one-element JSON list because SearchSuggestItem reads its
        // keyword from index 0.
        JsonData data = JsonData.newList();
        data.put(keyword);
        history.add(new SearchSuggestItem(data));
        for (SearchSuggestItem item : mHistoryItems) {
            if (!TextUtils.equals(item.mKeyword, keyword)) {
                history.add(item);
            }
        }
        mHistoryItems = history;
        SearchDataModel.updateSearchKeywordList(mHistoryItems);
        showHistory();

        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        // Each entry of q becomes a string extra of a "filter" Bundle; a null or empty q sends no
        // filter extra.
        if (q != null && !q.isEmpty()) {
            Bundle filter = new Bundle();
            for (Map.Entry<String, String> param : q.entrySet()) {
                filter.putString(param.getKey(), param.getValue());
            }
            intent.putExtra("filter", filter);
        }
        startActivityForResult(intent, REQUEST_SEARCH_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Touching the results page's search box comes back here with its keyword to edit.
        if (requestCode == REQUEST_SEARCH_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            // setText triggers afterTextChanged, which asks for suggestions, or shows the hot
            // words and history if the keyword is empty.
            mSearchBarEditText.setText(data.getStringExtra("keyword"));
            mBar.focusEditText();
        }
    }
}
