/*
 * Shows a dating user's profile: money, birthday with sign, a gender icon and background, and two
 * three-column tag grids. Taps on the grids open selection, edit or mission screens. The profile
 * first comes from the fragment arguments in onViewCreated and is drawn by bindProfile. When the
 * edit screen returns, the presenter reloads the profile, and showUserProfile draws it again.
 * Selection screens return their lists through onActivityResult, which passes each list to the
 * matching tag adapter. Views are reached through a non-null binding getter, so they may only be
 * touched between createBinding and onDestroy.
 */
package app.dating.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.MvpFragment
import app.binding.UserProfileBinding
import app.dating.adapter.ProfileTagAdapter
import app.dating.model.CommonData
import app.dating.model.DatingUserProfile
import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.zaldenex.boom.dating.dating_main_user_profile_edit.MMDatingUserProfileEditActivity
import com.zaldenex.boom.dating.dating_main_user_profile_mission.MMDatingMissionActivity
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectCharacterActivity
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectInterestActivity

class DatingProfileFragment : MvpFragment<ProfileView, ProfilePresenter>(), ProfileView {
    /**
     * Request codes given to the two selection screens and matched again in onActivityResult. They
     * must stay distinct from each other and from 1238, the edit request code.
     */
    private val requestInterestCode = 0xec
    private val requestCharacterCode = 0xed
    private val extraInterestKey = "EXTRA_INTEREST"
    private val extraCharacterKey = "EXTRA_CHARACTER"
    private val extraDatingProfileKey = "EXTRA_DATING_PROFILE"

    /**
     * Both adapters are rebuilt on every bindProfile call. onActivityResult relies on bindProfile
     * having run first, because reading an uninitialised lateinit throws.
     */
    private lateinit var interestAdapter: ProfileTagAdapter
    private lateinit var characterAdapter: ProfileTagAdapter

    /**
     * These lists are handed to the selection screens when a tag or section is tapped, and
     * bindProfile replaces them with lists taken from the profile.
     */
    private var selectedInterests: ArrayList<CommonData> = arrayListOf()
    private var selectedCharacters: ArrayList<CommonData> = arrayListOf()

    private lateinit var userProfile: DatingUserProfile

    /**
     * Holds the binding for the binding getter. onDestroy clears it, after which the getter's !!
     * throws.
     */
    private var binding3: UserProfileBinding? = null
    private val binding get() = binding3!!

    public override fun createPresenter(): ProfilePresenter = ProfilePresenter(this)

    public override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding3 = UserProfileBinding.inflate(layoutInflater, container, false)
        return binding
    }

    /**
     * The presenter calls this after a reload, and it redraws the whole profile through
     * bindProfile.
     */
    override fun showUserProfile(userProfile: DatingUserProfile) {
        bindProfile(userProfile)
    }

    private fun bindProfile(userProfile: DatingUserProfile) {
        this.userProfile = userProfile

        selectedInterests = userProfile.character
        selectedCharacters = userProfile.interest

        val birthdayWithSign = userProfile.formatBirthday() + " " + userProfile.sign
        val money = userProfile.money.toString()

        binding.userMoneyText.text = money
        binding.userBirthdayText.text = birthdayWithSign
        binding.userBirthdayText.setCompoundDrawablesWithIntrinsicBounds(
            userProfile.genderIcon,
            0,
            0,
            0
        )

        // Only gender 1 gets its own background; every other value, including unknown ones, gets
        // the other drawable.
        val photo = when (userProfile.gender) {
            1 -> ContextCompat.getDrawable(requireContext(), R.drawable.dating_profile_bg_gender_1)
            else -> ContextCompat.getDrawable(requireContext(), R.drawable.dating_profile_bg_gender_other)
        }

        binding.userPhotoImage.background = photo

        // Each grid needs its own GridLayoutManager, because a RecyclerView layout manager cannot
        // be attached to two lists.
        val layoutManager = GridLayoutManager(appContext, 3, RecyclerView.VERTICAL, false)

        binding.characterList.layoutManager = layoutManager

        // The adapters are rebuilt from the profile's lists, so selections applied earlier through
        // onActivityResult are lost on a rebind.
        characterAdapter = ProfileTagAdapter(userProfile.character)
        binding.characterList.adapter = characterAdapter

        // A tap on any tag opens the full selection screen with the current selection, whatever
        // the position.
        characterAdapter.setOnTagClickListener(object : ProfileTagAdapter.TagClickListener {
            override fun onTagClick(position: Int) {
                MMDatingSelectCharacterActivity.startForResultWithInterests(
                    activity!!,
                    requestCharacterCode,
                    selectedCharacters
                )
            }
        })

        val interestGridLayoutManager =
            GridLayoutManager(appContext, 3, RecyclerView.VERTICAL, false)

        binding.interestList.layoutManager = interestGridLayoutManager

        interestAdapter = ProfileTagAdapter(userProfile.interest)
        binding.interestList.adapter = interestAdapter

        interestAdapter.setOnTagClickListener(object : ProfileTagAdapter.TagClickListener {
            override fun onTagClick(position: Int) {
                MMDatingSelectInterestActivity.startForResultWithCharacters(
                    activity!!,
                    requestInterestCode,
                    selectedInterests
                )
            }
        })
    }

    /**
     * Branches on the request code alone. For the two selection codes, data is force-unwrapped and
     * its extra is cast to ArrayList<CommonData>.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestInterestCode) {
            val result = data!!.getSerializableExtra(extraInterestKey) as ArrayList<CommonData>
            interestAdapter.updateSelection(result)
        } else if (requestCode == requestCharacterCode) {
            val result = data!!.getSerializableExtra(extraCharacterKey) as ArrayList<CommonData>
            characterAdapter.updateSelection(result)
        } else if (requestCode == 1238) {
            presenter.refreshProfile(appContext)

            Snackbar.make(binding.coordinatorLayout, R.string.dating_profile_updated, Snackbar.LENGTH_LONG).show()
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_dating_profile, menu)
    }

    public override fun onDestroy() {
        super.onDestroy()
        binding3 = null
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_edit_profile) {
            MMDatingUserProfileEditActivity.start(
                activity!!, userProfile,
                1238
            )
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Whoever creates the fragment must put a DatingUserProfile under this key, because a
        // missing arguments Bundle throws on !!.
        val userProfile = arguments!!.getSerializable("MY_DATING_PROFILE") as DatingUserProfile

        this.userProfile = userProfile

        bindProfile(userProfile)

        setHasOptionsMenu(true)

        binding.interestLayout.setOnClickListener {
            MMDatingSelectInterestActivity.startForResultWithCharacters(
                activity!!, requestInterestCode,
                selectedInterests
            )
        }

        binding.characterLayout.setOnClickListener {
            MMDatingSelectCharacterActivity.startForResultWithInterests(
                activity!!,
                requestCharacterCode,
                selectedCharacters
            )
        }

        // A click on the list view itself is forwarded to the matching section's handler.
        binding.interestList.setOnClickListener { binding.interestLayout.performClick() }
        binding.characterList.setOnClickListener { binding.characterLayout.performClick() }

        binding.goMissionText.setOnClickListener {
            startActivity(Intent(activity, MMDatingMissionActivity::class.java))
        }
    }
}
