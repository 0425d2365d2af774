// Stand-in for durdinapps.rxfirebase2.RxFirebaseDatabase (RxFirebase2, not served): RxJava 2
// sources over database listeners and writes. A listener is removed when its subscription ends.
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import durdinapps.rxfirebase2.exceptions.RxFirebaseDataException;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.util.Map;

public class RxFirebaseDatabase {

  /** Completes when the write is done. */
  public static Completable setValue(final DatabaseReference ref, final Object value) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(final CompletableEmitter emitter) {
        ref.setValue(value).addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void v) {
            emitter.onComplete();
          }
        }).addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            emitter.tryOnError(e);
          }
        });
      }
    });
  }

  public static Completable updateChildren(final DatabaseReference ref, final Map<String, Object> update) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(final CompletableEmitter emitter) {
        ref.updateChildren(update, new DatabaseReference.CompletionListener() {
          @Override
          public void onComplete(DatabaseError error, DatabaseReference ref) {
            if (error != null) {
              emitter.tryOnError(new RxFirebaseDataException(error));
            } else {
              emitter.onComplete();
            }
          }
        });
      }
    });
  }

  /** The value now and after each change, until disposed. */
  public static Flowable<DataSnapshot> observeValueEvent(final Query query) {
    return Flowable.create(new FlowableOnSubscribe<DataSnapshot>() {
      @Override
      public void subscribe(final FlowableEmitter<DataSnapshot> emitter) {
        final ValueEventListener listener = new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
            emitter.onNext(snapshot);
          }

          @Override
          public void onCancelled(DatabaseError error) {
            emitter.tryOnError(new RxFirebaseDataException(error));
          }
        };
        emitter.setCancellable(new Cancellable() {
          @Override
          public void cancel() {
            query.removeEventListener(listener);
          }
        });
        query.addValueEventListener(listener);
      }
    }, BackpressureStrategy.BUFFER);
  }

  public static <T> Flowable<T> observeValueEvent(Query query, Function<? super DataSnapshot, ? extends T> mapper) {
    return observeValueEvent(query).map(mapper);
  }

  /** The value once; empty when nothing is stored there. */
  public static Maybe<DataSnapshot> observeSingleValueEvent(final Query query) {
    return Maybe.create(new MaybeOnSubscribe<DataSnapshot>() {
      @Override
      public void subscribe(final MaybeEmitter<DataSnapshot> emitter) {
        query.addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
            if (snapshot.exists()) {
              emitter.onSuccess(snapshot);
            } else {
              emitter.onComplete();
            }
          }

          @Override
          public void onCancelled(DatabaseError error) {
            emitter.tryOnError(new RxFirebaseDataException(error));
          }
        });
      }
    });
  }

  public static <T> Maybe<T> observeSingleValueEvent(Query query, Function<? super DataSnapshot, ? extends T> mapper) {
    return observeSingleValueEvent(query).map(mapper);
  }

  /** Each child added, changed, removed or moved, until disposed. */
  public static Flowable<RxFirebaseChildEvent<DataSnapshot>> observeChildEvent(final Query query) {
    return Flowable.create(new FlowableOnSubscribe<RxFirebaseChildEvent<DataSnapshot>>() {
      @Override
      public void subscribe(final FlowableEmitter<RxFirebaseChildEvent<DataSnapshot>> emitter) {
        final ChildEventListener listener = new ChildEventListener() {
          @Override
          public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            emitter.onNext(new RxFirebaseChildEvent<>(snapshot.getKey(), snapshot, previousChildName,
                RxFirebaseChildEvent.EventType.ADDED));
          }

          @Override
          public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            emitter.onNext(new RxFirebaseChildEvent<>(snapshot.getKey(), snapshot, previousChildName,
                RxFirebaseChildEvent.EventType.CHANGED));
          }

          @Override
          public void onChildRemoved(DataSnapshot snapshot) {
            emitter.onNext(new RxFirebaseChildEvent<>(snapshot.getKey(), snapshot,
                RxFirebaseChildEvent.EventType.REMOVED));
          }

          @Override
          public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            emitter.onNext(new RxFirebaseChildEvent<>(snapshot.getKey(), snapshot, previousChildName,
                RxFirebaseChildEvent.EventType.MOVED));
          }

          @Override
          public void onCancelled(DatabaseError error) {
            emitter.tryOnError(new RxFirebaseDataException(error));
          }
        };
        emitter.setCancellable(new Cancellable() {
          @Override
          public void cancel() {
            query.removeEventListener(listener);
          }
        });
        query.addChildEventListener(listener);
      }
    }, BackpressureStrategy.BUFFER);
  }

  public static <T> Flowable<RxFirebaseChildEvent<T>> observeChildEvent(Query query,
      Function<? super RxFirebaseChildEvent<DataSnapshot>, ? extends RxFirebaseChildEvent<T>> mapper) {
    return observeChildEvent(query).map(mapper);
  }
}
