package visitor;

import app.dating.model.FilterMoneyList;
import app.dating.model.PairUserModel;

/**
 * View contract; showPairUser and updatePairUser both take a PairUserModel.
 */
public interface HomePairView {
    void showError(String message);
    void showEmpty();
    void showFilterMoney(FilterMoneyList model);
    void showPairUser(PairUserModel model);
    void updatePairUser(PairUserModel model);
}
