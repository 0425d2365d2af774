/*
 * Gives typed access to the views of the activity_chat_night_club_room_list layout, whose root is
 * a CoordinatorLayout holding a RecyclerView, a SwipeRefreshLayout and a Toolbar. Callers either
 * go through inflate, which builds the view tree and hands it to bind, or call bind on a tree that
 * is already inflated. bind finds each child by id and returns an instance whose final fields stay
 * fixed for its lifetime. If a child is missing, the lookup stops and an exception names that
 * child's resource id, so no instance is returned with an empty field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class ChatNightClubRoomListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * This is the same object as rootView. bind casts the root itself into this field instead of
     * looking up a child, so both references point at one CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final Toolbar toolbar;

    public ChatNightClubRoomListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatNightClubRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater builds no layout params for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatNightClubRoomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is called with attach set to false even when a parent is given. The parent
        // only supplies layout params here, and attaching is done below. This way bind receives
        // the layout's own root rather than the parent, which inflate with attach set to true
        // would return.
        View root = inflater.inflate(R.layout.activity_chat_night_club_room_list, parent, false);
        // When this is true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatNightClubRoomListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup. A root of another type therefore fails with
            // ClassCastException, not with the missing-view message.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ChatNightClubRoomListBinding((CoordinatorLayout) rootView,
                    coordinatorLayout, recyclerView, swipeRefreshLayout, toolbar);
        }
        // This is reached only through a break, and id holds the last id tried. For example, if
        // the RecyclerView is found but the SwipeRefreshLayout is not, id is
        // R.id.swipeRefreshLayout. The message then ends with that id's full resource name, in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
