/*
 * Lets the user edit a group's name, description and rules and returns the edited group to the
 * caller. start packs the id and the group into the intent and launches for a result; onCreate
 * reads them back, closes at once if either is missing, and fills the three fields. The save item
 * sends an MDOEditGroup to the API, and only on success does the activity copy the texts into its
 * group, put it in the result intent with RESULT_OK and finish. Leaving by the toolbar's back
 * arrow finishes with no result set.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.snackbar.Snackbar;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.output.MDOEditGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiResultObserver;

import logging.Logger2;

public class MMGroupEditActivity extends BaseRewardActivity {

    /**
     * Captured as this so the anonymous listeners can pass the Activity to ApiResultObserver;
     * inside them, this is the listener.
     */
    public Context     context = this;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView( R.id.editText_groupName )
    EditText                  mEditTextGroupName;
    @BindView( R.id.editText_groupDescription )
    EditText                  mEditTextGroupDescription;
    @BindView( R.id.editText_groupRule )
    EditText                  mEditTextGroupRule;
    @BindView( R.id.toolbar )
    Toolbar           mToolbar;

    /**
     * From EXTRA_GROUP_ID; 0, also the default when the extra is absent, makes onCreate finish.
     */
    public int groupId;
    public MDGroup group;

    /**
     * The group travels as a Serializable extra, so this activity edits its own copy, and the
     * caller receives the edited copy in onActivityResult under requestCode.
     */
    public static void start(int groupId ,MDGroup data, Activity activity, int requestCode) {
        Intent starter = new Intent( activity, MMGroupEditActivity.class );

        starter.putExtra( "EXTRA_GROUP_ID", groupId );
        starter.putExtra( "EXTRA_GROUP_DATA", data );

        activity.startActivityForResult( starter, requestCode );
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_group_edit);
        ButterKnife.bind( this );

        groupId = getIntent().getIntExtra( "EXTRA_GROUP_ID", 0 );
        group = (MDGroup) getIntent().getSerializableExtra( "EXTRA_GROUP_DATA" );

        // Either extra missing closes the screen before any view is filled, and the return keeps
        // the rest of onCreate from using a null group.
        if (groupId == 0 || group == null) {
            this.finish();
            return;
        }

        Logger2.log( group.toString() );

        mEditTextGroupName.setText( group.getName() );
        mEditTextGroupDescription.setText( group.getInfo() );
        mEditTextGroupRule.setText( group.getRule() );

        // The up arrow only finishes, so no result is set and the caller sees RESULT_CANCELED.
        setSupportActionBar( mToolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_group_edit, menu );

        // The listener is attached here, after the menu is inflated, and acts only on menu_save;
        // every item click returns true as consumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_save:
                        // Only a null Editable blocks saving; empty texts still pass and are sent
                        // as empty strings.
                        if( mEditTextGroupName.getText() != null && mEditTextGroupDescription.getText() != null &&
                                mEditTextGroupRule.getText() != null ) {
                            MDOEditGroup group = new MDOEditGroup();
                            // The id comes from the passed-in group rather than the groupId extra.
                            group.setGroupId( MMGroupEditActivity.getGroup( MMGroupEditActivity.this ).getId() );
                            group.setGroupName( mEditTextGroupName.getText().toString() );
                            group.setGroupInfo( mEditTextGroupDescription.getText().toString() );
                            group.setGroupRule( mEditTextGroupRule.getText().toString() );

                            MMAPI.getEndpointInstance().editGroup(group)
                                    .observeOn( AndroidSchedulers.mainThread() )
                                    .subscribe( new ApiResultObserver( context ) {
                                        // Runs on the main thread after the server accepts the
                                        // edit; the texts are read again now, so they are whatever
                                        // the fields hold at response time, and the group returns
                                        // under the same extra key that start used.
                                        public void onGroupEdited(APIObjectResultKT result) {
                                            MMGroupEditActivity.getGroup( MMGroupEditActivity.this ).setName(mEditTextGroupName.getText().toString());
                                            MMGroupEditActivity.getGroup( MMGroupEditActivity.this ).setInfo(mEditTextGroupDescription.getText().toString());
                                            MMGroupEditActivity.getGroup( MMGroupEditActivity.this ).setRule(mEditTextGroupRule.getText().toString());
                                            Intent data = new Intent();
                                            data.putExtra( "EXTRA_GROUP_DATA", MMGroupEditActivity.getGroup( MMGroupEditActivity.this ) );
                                            MMGroupEditActivity.this.setResult( RESULT_OK, data );
                                            MMGroupEditActivity.this.finish();
                                        }

                                        // Receives ApiResultObserver's success callback and
                                        // forwards it, cast to APIObjectResultKT.
                                        @Override
                                        public void handleSuccess(BaseApiResult result) {
                                            onGroupEdited( (APIObjectResultKT) result );
                                        }
                                    } );
                        } else {
                            Snackbar.make( mCoordinatorLayout, R.string.info_not_complete, Snackbar.LENGTH_LONG   );
                        }
                }
                return true;
            }
        } );

        // Sets the same finish-only back handler as onCreate.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } );

        return true;
    }

    /**
     * Static accessor that the anonymous listeners use to reach group.
     */
    public static MDGroup getGroup(MMGroupEditActivity activity) {
        return activity.group;
    }
}
