package visitor;

import app.dating.model.FilterMoneyList;
import app.dating.model.PairUserModel;

/**
 * View contract; showPairUserRequest and showPairUserDialog both take a PairUserModel.
 */
public interface HomePairView {
    void showError(String message);
    void saveAndFinish();
    void onMoneyListLoaded(FilterMoneyList model);
    void showPairUserRequest(PairUserModel model);
    void showPairUserDialog(PairUserModel model);
}
