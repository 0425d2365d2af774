/*
 * Single-method callback that receives a FilterMoneyList through onFilterMoney.
 */
package visitor;

import app.dating.model.FilterMoneyList;

public interface FilterMoneyCallback {
    void onFilterMoney(FilterMoneyList model);
}
