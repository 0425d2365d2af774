/*
 * Shows a searchable, endlessly scrolling playlist list whose data and paging live in a
 * NightClubPlaylistPresenter. onCreate builds the presenter, registers it as a lifecycle observer
 * and starts a search from the arguments; onViewCreated then shows the presenter's query, attaches
 * its adapter and asks for further pages on scroll. Searches typed into the box go to the
 * presenter, and messages arriving through MessageView go on to an optional listener.
 */
package com.zaldenex.boom;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import com.trello.rxlifecycle3.LifecycleProvider;

public class NightClubPlaylistFragment extends Fragment implements MessageView, LifecycleProviderOwner {
    @BindView(R.id.etSearch)
    EditText etSearch;
    public MessageListener listener;
    public NightClubPlaylistPresenter presenter;
    @BindView(R.id.rvPlaylist)
    RecyclerView rvPlaylist;
    /**
     * Built at construction from this fragment's lifecycle and returned by getPresenter.
     */
    public final LifecycleProvider scopeProvider = com.trello.lifecycle2.android.lifecycle.AndroidLifecycle.createLifecycleProvider(this);
    public Unbinder unbinder;

    @Override
    public LifecycleProvider getPresenter() {
        return this.scopeProvider;
    }

    public static NightClubPlaylistFragment newInstance(String query) {
        NightClubPlaylistFragment fragment = new NightClubPlaylistFragment();
        Bundle bundle = new Bundle();
        // Only the query is stored, so a fragment made here reads null for ARG_TYPE in onCreate.
        bundle.putString("ARG_QUERY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new NightClubPlaylistPresenter(this);
        getLifecycle().addObserver(this.presenter);
        Bundle args = getArguments();
        if (args != null) {
            // The literal fallback applies when the query key is absent; the search starts before
            // any view exists, and the adapter is attached to the list later in onViewCreated.
            loadPlaylist(args.getString("ARG_QUERY", "節奏感強的"), (SearchType[]) args.getSerializable("ARG_TYPE"));
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_night_club_playlist, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, since the view is destroyed while the fragment and its
        // presenter can live on.
        this.unbinder.unbind();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filling the box from the presenter shows the query searched in onCreate.
        this.etSearch.setText(this.presenter.getQuery());
        this.etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(view, v, actionId, event));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.rvPlaylist.setLayoutManager(linearLayoutManager);
        this.rvPlaylist.setAdapter(this.presenter.getAdapter());
        this.rvPlaylist.addOnScrollListener(new EndlessScrollListener(linearLayoutManager, () -> loadNextPage()) {
            @Override
            public boolean isLoading() {
                // The scroll listener takes its loading state from the presenter.
                return NightClubPlaylistFragment.this.presenter.isLoading();
            }
        });
    }

    // Runs the search on the keyboard's done (6) or search (3) action and hides the keyboard
    private boolean onSearchEditorAction(View view, TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the editor's default handling still runs.
        if (actionId != 6 && actionId != 3) {
            return false;
        }
        this.presenter.search(v.getText().toString());
        ((InputMethodManager) this.etSearch.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
        // Moving focus to the list takes it off the search box.
        this.rvPlaylist.requestFocus();
        return true;
    }

    private void loadNextPage() {
        this.presenter.loadNextPage();
    }

    @Override
    public void onMessage(String message) {
        // Messages are dropped while no listener is set.
        if (this.listener != null) {
            this.listener.onMessage(message);
        }
    }

    public void loadPlaylist(String query, SearchType... types) {
        this.presenter.searchByTypes(query, types);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
