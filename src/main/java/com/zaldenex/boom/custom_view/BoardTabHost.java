/*
 * Tab host whose pages are fragments rather than views: each tab tag maps to a TabInfo holding a
 * fragment class and arguments, and a tab switch detaches the old tab's fragment and then
 * attaches, or first creates, the new one inside a content container. setupWithFragments must run
 * before tabs are added, since it supplies the context, fragment manager and container and calls
 * the base setup. Fragment transactions run only while the view is attached; onAttachedToWindow
 * reconciles fragments the manager already holds with the selected tab. The selected tag is saved
 * and restored with the view state.
 */
package com.zaldenex.boom.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bc3ts.baoliao.R;

import java.util.ArrayList;

@SuppressWarnings( "deprecation" )
public class BoardTabHost
      extends TabHost
      implements TabHost.OnTabChangeListener
{
        /**
         * Id of the frame that holds tab fragments; init seeds it from the inflatedId attribute (0
         * if absent) and setupWithFragments replaces it.
         */
        public int                                    containerId;
        /**
         * Outside listener set through setOnTabChangedListener; the base class listener stays this
         * host.
         */
        public TabHost.OnTabChangeListener            tabChangeListener;
        public final ArrayList< TabInfo >             tabs         = new ArrayList<>();
        public Context                                context;
        public FragmentManager                        fragmentManager;
        public FrameLayout                            tabContent;
        public TabInfo                                currentTab;
        /**
         * True between onAttachedToWindow and onDetachedFromWindow; while false, tab changes run
         * no fragment transactions.
         */
        public boolean                                attached;
        public int                                    currentTabIndex;

        public BoardTabHost( final Context context, final AttributeSet attrs )
        {
                super( context, attrs );
                init( context, attrs );
        }
        
        public final void init(
              final Context     context,
              final AttributeSet attrs
        )
        {
                // Reads only the inflatedId attribute, so index 0 of the TypedArray is that
                // attribute; recycle must follow the read.
                final TypedArray a = context.obtainStyledAttributes( attrs, new int[]{ android.R.attr.inflatedId }, 0, 0 );
                containerId = a.getResourceId( 0, 0 );
                a.recycle();
                // Registers with the base class directly because setOnTabChangedListener is
                // overridden to store an outside listener instead.
                super.setOnTabChangedListener( this );
        }
        
        /**
         * @param spec
         * The tab spec to be added; its tag identifies the tab.
         * @param clss
         * The fragment class to instantiate for this tab.
         * @param args
         * the optional bundle for the arguments.
         */
        public void addTabWithFragment(
              final TabHost.TabSpec spec
              , final Class< ? > clss
              , final Bundle args )
        {
                // Tab content is an empty placeholder view and the visible page is the fragment;
                // this uses the context field, so setupWithFragments must have been called first.
                spec.setContent( new PlaceholderTabContentFactory( context ) );
                final String tag = spec.getTag();

                final TabInfo info = new TabInfo( tag, clss, args );

                // Before attachment the fragment lookup is left to onAttachedToWindow.
                if( attached )
                {
                        // If we are already attached to the window, then check
                        // to
                        // see if this tab's fragment is already instantiated.
                        info.fragment = fragmentManager.findFragmentByTag( tag );
                        if( info.fragment != null && !info.fragment.isDetached() )
                        {
                                // If the fragment is instantiated and still
                                // attached, detach it; doTabChange attaches it
                                // again when its tab is selected.
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.detach(info.fragment );
                                ft.commit();
                        }
                }

                // The TabInfo goes into the list before addTab, so a tab change fired while adding
                // the tab can find it through findTabInfo.
                tabs.add( info );
                addTab( spec );
        }
        
        /**
         * @param context
         * the application context
         * @param fragmentManager
         * the {@link FragmentManager}
         * @param containerId
         * the resource id of the content area within the
         * {@link BoardTabHost}.
         */
        public void setupWithFragments(
              final Context      context
              , final FragmentManager fragmentManager
              , final int             containerId
        )
        {
                // Builds the default tab widget and containers when the layout has none; this runs
                // before containerId is updated, so a built container first gets the inflatedId
                // value and is given the new id by the setId below.
                ensureTabLayout( context );
                // Calls the base setup directly, because this class's own setup override throws;
                // the base setup needs the views with ids tabs and tabcontent.
                super.setup();

                this.context = context;
                this.fragmentManager = fragmentManager;
                this.containerId = containerId;
                // If ensureTabLayout built no container, the container is looked up by the new
                // containerId, and a missing one throws.
                ensureTabContent();

                // Forces the container's id to containerId, so fragments added with that id land
                // in it.
                tabContent.setId( containerId );

                // Give the host a default id if none has been set.
                if( getId() == View.NO_ID )
                {
                        setId( android.R.id.tabhost );
                }
        }

        public final void ensureTabContent()
        {
                if( tabContent == null )
                {
                        tabContent = (FrameLayout)findViewById( containerId );
                        if( tabContent == null )
                        {
                                throw new IllegalStateException( "No tab content FrameLayout found for id " + containerId );
                        }
                }
        }

        /**
         * Returns the transaction to commit, or the passed ft unchanged (possibly null) when the
         * tag is already current. Example with tabs A and B, A current, tag B: the index becomes
         * 1, A's fragment is detached, and B's fragment is created and added under tag B on first
         * use, or attached on later use.
         */
        public final FragmentTransaction doTabChange( final String tag, FragmentTransaction ft )
        {
                TabInfo newTab = findTabInfo( tag );
                if( currentTab != newTab )
                {
                        // If no tab has this tag the index stays 0; if several do, the last match
                        // wins.
                        int newTabIndex = 0;
                        for( int i = 0; i < tabs.size(); i++ )
                        {
                                if( tabs.get( i ).tag.equals( tag ) )
                                {
                                        newTabIndex = i;
                                }
                        }
                        // Fade animations apply only to a transaction started here, not to one
                        // passed in from onAttachedToWindow.
                        if( ft == null )
                        {
                                ft = fragmentManager.beginTransaction();
                                ft.setCustomAnimations( R.anim.fade_in,R.anim.fade_out );
                        }
                        currentTabIndex = newTabIndex;

                        if( currentTab != null && currentTab.fragment != null )
                        {
                                ft.detach(currentTab.fragment);
                        }
                        // An unknown tag leaves newTab null: the old fragment is still detached
                        // and currentTab becomes null.
                        if( newTab != null )
                        {
                                if( newTab.fragment == null )
                                {
                                        // The tag passed to add is what lets findFragmentByTag
                                        // locate this fragment again later.
                                        newTab.fragment = Fragment.instantiate( context, newTab.clazz.getName(), newTab.args );
                                        ft.add( containerId, newTab.fragment, newTab.tag );
                                }
                                else
                                {
                                        ft.attach(newTab.fragment );
                                }
                        }

                        currentTab = newTab;
                }
                return ft;
        }

        public final void ensureTabLayout( final Context context )
        {
                // Only when the XML supplies no TabWidget is a vertical layout built: the tab
                // strip on top, then the zero-size tabcontent frame the base class needs for
                // placeholder views, then the fragment container taking the remaining height with
                // weight 1.
                if( findViewById( android.R.id.tabs ) == null )
                {
                        // set up the hierarchy of views by default...
                        LinearLayout rootLayout = new LinearLayout( context );
                        rootLayout.setOrientation( LinearLayout.VERTICAL );
                        addView( rootLayout, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );

                        TabWidget tabs = new TabWidget( context );
                        tabs.setId( android.R.id.tabs );
                        tabs.setOrientation( TabWidget.HORIZONTAL );
                        rootLayout.addView( tabs, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0 ) );

                        FrameLayout tabContent = new FrameLayout( context );
                        tabContent.setId( android.R.id.tabcontent );
                        rootLayout.addView( tabContent, new LinearLayout.LayoutParams( 0, 0, 0 ) );

                        this.tabContent = new FrameLayout( context );
                        this.tabContent.setId( containerId );
                        rootLayout.addView( this.tabContent, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 1 ) );
                }
        }

        @Override
        public void onAttachedToWindow()
        {
                super.onAttachedToWindow();
                String currentTabTag = getCurrentTabTag();

                // Go through all tabs and make sure their fragments match
                // the correct state.
                FragmentTransaction ft = null;
                // fragmentManager is used for each tab, so setupWithFragments must precede
                // attachment when tabs exist; the detaches for all tabs share one transaction,
                // begun only when the first one is needed.
                final int count = tabs.size();
                for( int i = 0; i < count; i++ )
                {
                        TabInfo tab = tabs.get( i );
                        // Refreshes the cached fragment reference from the manager; a null result
                        // means doTabChange will instantiate it.
                        tab.fragment = fragmentManager.findFragmentByTag( tab.tag );
                        if( tab.fragment != null && !tab.fragment.isDetached() )
                        {
                                if( tab.tag.equals( currentTabTag ) )
                                {
                                        // The fragment for this tab is already
                                        // there and active, and it is what we
                                        // really want to have as the current
                                        // tab.
                                        currentTab = tab;
                                }
                                else
                                {
                                        // This fragment was restored in the
                                        // active state, but is not the current
                                        // tab. Deactivate it.
                                        if( ft == null )
                                        {
                                                ft = fragmentManager.beginTransaction();
                                        }
                                        ft.detach(tab.fragment );
                                }
                        }
                }

                // We are now ready to go. Make sure we are switched to the
                // correct tab.
                attached = true;
                // The pending detach transaction is passed in so the switch joins it; doTabChange
                // hands it back even when the tab is unchanged.
                ft = doTabChange( currentTabTag, ft );
                if( ft != null )
                {
                        ft.commitAllowingStateLoss();
                        // Runs the commit at once so the fragments are in place when attachment
                        // returns; commitAllowingStateLoss avoids the exception a plain commit
                        // throws after state has been saved.
                        fragmentManager.executePendingTransactions();
                }
        }

        @Override
        public void onDetachedFromWindow()
        {
                super.onDetachedFromWindow();
                attached = false;
        }

        @Override
        public void onRestoreInstanceState( final Parcelable state )
        {
                if( !( state instanceof SavedState ) )
                {
                        super.onRestoreInstanceState(state );
                        return;
                }
                SavedState ss = (SavedState)state;
                super.onRestoreInstanceState( ss.getSuperState() );
                // If this changes the selection, the base class reports it to onTabChanged, which
                // does fragment work only when attached; otherwise onAttachedToWindow applies it.
                setCurrentTabByTag( ss.curTab );
        }

        @Override
        public Parcelable onSaveInstanceState()
        {
                Parcelable superState = super.onSaveInstanceState();
                SavedState ss = new SavedState( superState );
                ss.curTab = getCurrentTabTag();
                return ss;
        }

        @Override
        public void onTabChanged( final String tag )
        {
                // Before attachment the switch is deferred: onAttachedToWindow later calls
                // doTabChange with the selected tag.
                if( attached )
                {
                        FragmentTransaction ft = doTabChange( tag, null );
                        if( ft != null )
                        {
                                ft.commitAllowingStateLoss();
                        }
                }
                if( tabChangeListener != null )
                {
                        // The outside listener hears of every change, attached or not.
                        tabChangeListener.onTabChanged(tag );
                }
        }

        /**
         * Linear search returning the first TabInfo with an equal tag, or null when none matches.
         */
        public final TabInfo findTabInfo( final String tag )
        {
                final int count = tabs.size();
                for( int i = 0; i < count; i++ )
                {
                        TabInfo tab = tabs.get( i );
                        if( tab.tag.equals( tag ) )
                        {
                                return tab;
                        }
                }
                return null;
        }

        /**
         * Not supported; {@link #setupWithFragments(Context, FragmentManager, int)}
         * must be called instead.
         */
        @Override
        public void setup()
        {
                throw new IllegalStateException( "Must call setup() that takes a Context and FragmentManager" );
        }

        @Override
        public void setOnTabChangedListener( final TabHost.OnTabChangeListener l )
        {
                // Stores the listener instead of passing it to the base class, which must keep
                // this host as its listener for fragment switching.
                tabChangeListener = l;
        }

        /**
         * Per-tab record: tag, class and args are fixed at addTabWithFragment; fragment is null
         * until doTabChange creates it or the manager returns it by tag.
         */
        public static final class TabInfo {
                public final String tag;
                public final Class< ? > clazz;
                public final Bundle args;
                public Fragment fragment;

                public TabInfo( final String _tag, final Class< ? > _class, final Bundle _args ) {
                        tag = _tag;
                        clazz = _class;
                        args = _args;
                }
        }

        public static class PlaceholderTabContentFactory implements TabHost.TabContentFactory {
                public final Context context;

                public PlaceholderTabContentFactory( final Context _context ) {
                        context = _context;
                }

                @Override
                public View createTabContent( final String tag )
                {
                        // An empty view with zero minimum size, placed by the base class in the
                        // tabcontent frame while the fragment shows the page.
                        final View v = new View( context );
                        v.setMinimumWidth( 0 );
                        v.setMinimumHeight( 0 );
                        return v;
                }
        }

        public static class SavedState extends View.BaseSavedState
        {

                public String curTab;

                public SavedState( final Parcelable superState ) {
                        super(superState );
                }

                public SavedState( final Parcel in ) {
                        super(in );
                        // Reads curTab after the base fields, matching the write order in
                        // writeToParcel.
                        curTab = in.readString();
                }

                @Override
                public void writeToParcel( final Parcel out, final int flags ) {
                        super.writeToParcel(out, flags );
                        out.writeString( curTab );
                }

                @Override
                public String toString()
                {
                        return "FragmentTabHost.SavedState{" + Integer.toHexString( System.identityHashCode( this ) ) + " curTab=" + curTab + "}";
                }

                public static final Parcelable.Creator< SavedState > CREATOR = new Parcelable.Creator< SavedState >()
                {
                        @Override
                        public SavedState createFromParcel( final Parcel in ) {
                                return new SavedState( in );
                        }

                        @Override
                        public SavedState[] newArray( final int size ) {
                                return new SavedState[size];
                        }
                };
        }
}
