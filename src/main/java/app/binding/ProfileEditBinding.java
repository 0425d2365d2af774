/*
 * Holds typed references to the views of the profile editing screen: text inputs for nickname, tag
 * id, info and social ids, image buttons, the user photo, account detail text views and the
 * toolbar. Inflating with only a LayoutInflater or with a parent and a flag both lead to bind.
 * Bind casts the root first, then resolves nineteen child ids in a fixed order. It returns a
 * binding whose twenty-one fields are all non-null, or throws with the name of the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xw.repo.XEditText;

public final class ProfileEditBinding implements ViewBinding {

    public final CoordinatorLayout root;
    /**
     * Holds the same object as root, because bind passes the cast root view as both the root and
     * the content layout.
     */
    public final CoordinatorLayout contentLayout;
    public final EditText instagramIdInput;
    public final EditText twitterIdInput;
    public final EditText userInfoInput;
    /**
     * Typed as XEditText rather than EditText, so bind's cast requires the view under
     * editText_userNickname to be that class or a subclass.
     */
    public final XEditText userNicknameInput;
    public final EditText userTagIdInput;
    public final ImageView cancelBirthdayButton;
    public final ImageView randomNameButton;
    public final ImageView userTagIdStatusIcon;
    /**
     * Typed as RoundedImageView, so the layout must declare that class for
     * roundedImageView_userPhoto, or the cast in bind throws ClassCastException.
     */
    public final RoundedImageView userPhoto;
    /**
     * Bound to the view with id textView3, so renaming that id in the layout changes which view
     * this field must come from.
     */
    public final TextView headerLabel;
    public final TextView emailText;
    public final TextView facebookText;
    public final TextView googleText;
    public final TextView phoneText;
    public final TextView accountText;
    public final TextView birthdayText;
    public final TextView genderText;
    public final TextView tagIdHintText;
    public final Toolbar toolbar;

    /**
     * Stores all twenty-one references without checking them; only bind ensures that none of them
     * is null.
     */
    public ProfileEditBinding(CoordinatorLayout rootView, CoordinatorLayout contentLayout, EditText instagramIdInput, EditText twitterIdInput, EditText userInfoInput, XEditText userNicknameInput, EditText userTagIdInput, ImageView cancelBirthdayButton, ImageView randomNameButton, ImageView userTagIdStatusIcon, RoundedImageView userPhoto, TextView headerLabel, TextView emailText, TextView facebookText, TextView googleText, TextView phoneText, TextView accountText, TextView birthdayText, TextView genderText, TextView tagIdHintText, Toolbar toolbar) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.instagramIdInput = instagramIdInput;
        this.twitterIdInput = twitterIdInput;
        this.userInfoInput = userInfoInput;
        this.userNicknameInput = userNicknameInput;
        this.userTagIdInput = userTagIdInput;
        this.cancelBirthdayButton = cancelBirthdayButton;
        this.randomNameButton = randomNameButton;
        this.userTagIdStatusIcon = userTagIdStatusIcon;
        this.userPhoto = userPhoto;
        this.headerLabel = headerLabel;
        this.emailText = emailText;
        this.facebookText = facebookText;
        this.googleText = googleText;
        this.phoneText = phoneText;
        this.accountText = accountText;
        this.birthdayText = birthdayText;
        this.genderText = genderText;
        this.tagIdHintText = tagIdHintText;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    public static ProfileEditBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and the caller must
        // attach it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws at addView, because the
            // parent is used without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileEditBinding bind(View rootView) {
        // The cast runs before any child lookup, so a root that is not a CoordinatorLayout throws
        // ClassCastException even when every child exists.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        // id is updated before each of the nineteen lookups so the failure message can report it;
        // if textView_google is missing, the first eleven lookups succeed, id holds
        // R.id.textView_google, and phone, account, birthday, gender, tag hint and toolbar are
        // never searched.
        int id = R.id.editText_instagramId;
        EditText instagramIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (instagramIdInput != null) {
            id = R.id.editText_twitterId;
            EditText twitterIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (twitterIdInput != null) {
                id = R.id.editText_userInfo;
                EditText userInfoInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (userInfoInput != null) {
                    id = R.id.editText_userNickname;
                    XEditText userNicknameInput = (XEditText) ViewBindings.findChildViewById(rootView, id);
                    if (userNicknameInput != null) {
                        id = R.id.editText_userTagId;
                        EditText userTagIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (userTagIdInput != null) {
                            // The three image views found under imageView_ ids are held only as
                            // ImageView, so any click behaviour is attached outside this class.
                            id = R.id.imageView_cancelBirthday;
                            ImageView cancelBirthdayButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (cancelBirthdayButton != null) {
                                id = R.id.imageView_randomName;
                                ImageView randomNameButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (randomNameButton != null) {
                                    id = R.id.imageView_userTagIdStatus;
                                    ImageView userTagIdStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (userTagIdStatusIcon != null) {
                                        id = R.id.roundedImageView_userPhoto;
                                        RoundedImageView userPhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (userPhoto != null) {
                                            id = R.id.textView3;
                                            TextView headerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (headerLabel != null) {
                                                id = R.id.textView_email;
                                                TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (emailText != null) {
                                                    id = R.id.textView_facebook;
                                                    TextView facebookText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (facebookText != null) {
                                                        id = R.id.textView_google;
                                                        TextView googleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (googleText != null) {
                                                            id = R.id.textView_phone;
                                                            TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (phoneText != null) {
                                                                id = R.id.textView_userAccount;
                                                                TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (accountText != null) {
                                                                    id = R.id.textView_userBirthday;
                                                                    TextView birthdayText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (birthdayText != null) {
                                                                        id = R.id.textView_userGender;
                                                                        TextView genderText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (genderText != null) {
                                                                            id = R.id.textView_userTagIdHint;
                                                                            TextView tagIdHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tagIdHintText != null) {
                                                                                id = R.id.toolbar;
                                                                                // The toolbar is the last required lookup, so it is
                                                                                // reported only when every earlier view was found.
                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                if (toolbar != null) {
                                                                                    // The same coordinatorLayout variable fills both the
                                                                                    // root and contentLayout parameters.
                                                                                    return new ProfileEditBinding(coordinatorLayout, coordinatorLayout, instagramIdInput, twitterIdInput, userInfoInput, userNicknameInput, userTagIdInput, cancelBirthdayButton, randomNameButton, userTagIdStatusIcon, userPhoto, headerLabel, emailText, facebookText, googleText, phoneText, accountText, birthdayText, genderText, tagIdHintText, toolbar);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the held id into a
        // package:type/entry name for the NullPointerException message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
