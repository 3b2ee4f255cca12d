package app.tv.ui;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.XtreamClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one login check against the server and returns the outcome, or any thrown error, as a value
 * instead of an exception: the AccountInfo, or a Result.Failure (ResultKt.createFailure)
 * whose exception field holds the error. This is the form a Result takes unboxed
 * (Result.constructor-impl returns its argument as it is); Result's own constructor is private, so
 * the outcome is handed back in that form.
 */
public final class AuthenticateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String server;
    public final String username;
    public final String password;

    public AuthenticateCoroutine(String server, String username, String password, Continuation continuation) {
        super(2, continuation);
        this.server = server;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AuthenticateCoroutine coroutine = new AuthenticateCoroutine(this.server, this.username, this.password, continuation);
        // Keeps the scope passed to create, which invokeSuspend then reads back.
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AuthenticateCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object outcome;
        try {
            outcome = new XtreamClient(new Credentials(this.server, this.username, this.password)).authenticate();
        } catch (Throwable e) {
            // Every Throwable is caught, so even errors come back as a failed Result and are not
            // rethrown here.
            outcome = ResultKt.createFailure(e);
        }
        return outcome;
    }
}
