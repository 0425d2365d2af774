/*
 * Holder for EXISTS, a predicate that passes only DataSnapshots whose exists() is true;
 * singleValueMapped applies it before mapping, so mappers never see missing nodes.
 */
package rxfirebase;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

@SuppressWarnings("NullableProblems")
public abstract class ExistenceFilter implements Function<DataSnapshot, DataSnapshot> {

  public static final Predicate<DataSnapshot> EXISTS = new Predicate<DataSnapshot>() {
    @Override
    public boolean test(DataSnapshot dataSnapshot) {
      return dataSnapshot.exists();
    }
  };
}
