/*
 * Connects a StateListener view to DatingRepository: it asks the repository for pair status,
 * candidate filtering or a status update, and gets results back through its own listener
 * callbacks. A state set before each status request decides which view method the returned
 * PairStatusModel reaches.
 */
package app.dating

import android.annotation.SuppressLint
import android.content.Context
import app.base.Presenter
import app.dating.model.PairStatusModel

class DatingPairPresenter(mView: StateListener) : Presenter(), EventListener, SwitchListener, FinishListener {
    private var view: StateListener = mView
    /**
     * Chooses the view callback for the next status result; pairing and unpairing last for one
     * result each.
     */
    private var state: Int = 0
    private var repository = DatingRepository()

    fun refreshPairStatus(context: Context) {
        repository.fetchPairStatus(this, context)
    }

    /**
     * State 0, as after refreshPairStatus, sends every result to onStop; state 1 goes to onStart
     * and state 2 to onJump, and both reset to 0.
     */
    override fun onEvent(mdPairStatus: PairStatusModel) {
        if (state == STATE_IDLE) {
            view.onStop(mdPairStatus)
        } else if (state == STATE_PAIRING) {
            view.onStart(mdPairStatus)
            state = 0
        } else if (state == STATE_UNPAIRING) {
            view.onJump(mdPairStatus)
            state = 0
        }
    }

    fun startPairing(context: Context) {
        // Set before the request, so the result reaching onEvent is routed to onStart.
        state = STATE_PAIRING
        repository.fetchPairStatus(this, context)
    }

    fun startUnpairing(context: Context) {
        state = STATE_UNPAIRING
        repository.fetchPairStatus(this, context)
    }

    fun fetchCandidates() {
        repository.fetchCandidates(this)
    }

    override fun onFinish() {

    }

    @SuppressLint("CheckResult")
    fun updatePairStatus() {
        repository.updatePairStatus(this)
    }

    /**
     * Called once the candidate filter has been saved; the view hears of it through onError.
     */
    override fun onSwitch() {
        view.onError()
    }

    companion object {
        @JvmField
        var STATE_IDLE: Int = 0
        const val STATE_PAIRING: Int = 1
        const val STATE_UNPAIRING: Int = 2
    }
}
