/*
 * Exposes email and password sign-in as a Maybe<AuthResult>. MaybeTaskListener emits the result on
 * success or the task's exception on failure, and sign-in starts only when the Maybe is
 * subscribed.
 */
package rxfirebase;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public abstract class RxAuth {

    public static Maybe<AuthResult> signInWithEmail(final FirebaseAuth auth, final String email, final String password) {
        return Maybe.create(new MaybeOnSubscribe<AuthResult>() {
            @Override
            public void subscribe(MaybeEmitter<AuthResult> e) throws Exception {
                MaybeTaskListener.<AuthResult> observe(e, auth.signInWithEmailAndPassword(email, password));
            }
        });
    }
}
