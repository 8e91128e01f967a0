/*
 * Drives the HTTP service's Binder stubs with hand-built parcels and with proxies, checking how
 * RemoteRequest, BlockParcel and the callbacks cross the boundary. Service records each call and
 * answers through the callback, and Client stores what arrives. RemoteBinder wraps a local binder
 * so that asInterface finds no local interface and builds a proxy, and every call then goes
 * through transact. The request helper writes the layout transaction 1 reads: interface token, a 1
 * or 0 marker, the request if present, then the callback binder.
 */
package com.renveria.client.httpservice.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP service's Binder contract, with the service and the client written here as its users
 * would write them.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcContractTest {

    /**
     * A binder of "another process": it holds no local interface, so asInterface wraps it in a proxy.
     */
    static class RemoteBinder extends Binder {
        /**
         * The local binder that receives every transaction unchanged.
         */
        final Binder target;

        RemoteBinder(Binder target) {
            this.target = target;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Handing the parcels to the target's transact runs its own onTransact, so the call is
            // parcelled both ways as if it had crossed processes.
            return target.transact(code, data, reply, flags);
        }
    }

    /**
     * The service answers each request through its callback with op "done:" + key.
     */
    static class Service extends RemoteService$Stub {
        /**
         * Every request or login callback received, in order, so the tests can check what was
         * unparcelled; a null argument is stored as null.
         */
        final List<Object> calls = new ArrayList<Object>();

        @Override
        public void sendRequest(RemoteRequest request, IRemoteCallBack requestCallBack) {
            calls.add(request);
            try {
                // A null request gives a null answer and a null key, which the null test expects
                // to reach the client as nulls.
                BlockParcel answer = request == null ? null : new BlockParcel("done:" + request.key);
                if (answer != null) {
                    // The request's Bundle is passed on so the client can check that its extras
                    // made the round trip.
                    answer.extras = request.extras;
                }
                requestCallBack.onResult(answer, request == null ? null : request.key);
            } catch (RemoteException e) {
                // sendRequest here declares no checked exception, so a RemoteException from the
                // callback is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public boolean registerLoginCallBack(IRemoteLoginCallBack callBack) {
            calls.add(callBack);
            // Gives false for a null callback, which transaction 4 replies with as the int 0.
            return callBack != null;
        }

        @Override
        public String callRemote(String action, String data) {
            return action + "=" + data;
        }
    }

    static class Client extends IRemoteCallBack$Stub {
        BlockParcel response;
        /**
         * "unset" tells a callback that never arrived apart from one that delivered a null key.
         */
        String key = "unset";

        @Override
        public void onResult(BlockParcel response, String requestKey) {
            this.response = response;
            this.key = requestKey;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Runs one transaction, asserts the stub handled the code, rewinds the reply and rethrows any
     * exception written into it, leaving the reply at the result.
     */
    private static Parcel transact(Service service, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        assertTrue(service.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        // The stub writes its exception status ahead of any result, so this read must come first.
        reply.readException();
        return reply;
    }

    private static Parcel request(RemoteRequest request, IBinder callBack) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.renveria.client.httpservice.aidl.RemoteService");
        // The int marker tells the stub whether a request follows, 1 for one and 0 for null.
        if (request != null) {
            data.writeInt(1);
            request.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        // The stub reads this binder back, and the answer reaches Client only through transact on
        // the wrapping RemoteBinder.
        data.writeStrongBinder(callBack);
        return data;
    }

    @Test
    public void requestReachesTheServiceAndItsAnswerTheClient() throws Exception {
        Service service = new Service();
        Client client = new Client();
        RemoteRequest request = new RemoteRequest();
        request.key = "book/42";
        request.extras = new Bundle();
        request.extras.putString("page", "7");

        // Code 1 is sendRequest. The key and the page extra must survive the parcel to the service
        // and, inside the answer, back to the client.
        transact(service, 1, request(request, new RemoteBinder(client)));
        RemoteRequest received = (RemoteRequest) service.calls.get(0);
        assertEquals("book/42", received.key);
        assertEquals("7", received.extras.getString("page"));
        assertEquals("done:book/42", client.response.op);
        assertEquals("7", client.response.extras.getString("page"));
        assertEquals("book/42", client.key);
    }

    @Test
    public void nullRequestAndNullAnswerPassAsNull() throws Exception {
        Service service = new Service();
        Client client = new Client();
        // With the 0 marker the service gets null and passes null on. client.key turning from
        // "unset" to null shows the callback still ran.
        transact(service, 1, request(null, new RemoteBinder(client)));
        assertNull(service.calls.get(0));
        assertNull(client.response);
        assertNull(client.key);
    }

    @Test
    public void otherTransactionsReplyWithTheServiceResults() throws Exception {
        Service service = new Service();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.renveria.client.httpservice.aidl.RemoteService");
        // Code 2 is isConnected, whose boolean comes back as the int 1.
        assertEquals(1, transact(service, 2, data).readInt());

        data = Parcel.obtain();
        data.writeInterfaceToken("com.renveria.client.httpservice.aidl.RemoteService");
        data.writeString("open");
        data.writeString("book");
        // Code 3 is callRemote: two strings in, and "open=book" comes back as one string.
        assertEquals("open=book", transact(service, 3, data).readString());

        data = Parcel.obtain();
        data.writeInterfaceToken("com.renveria.client.httpservice.aidl.RemoteService");
        data.writeStrongBinder(null);
        // Code 4 with a null binder hands registerLoginCallBack a null callback, which is recorded
        // and answered with 0.
        assertEquals(0, transact(service, 4, data).readInt());
        assertNull(service.calls.get(0));
    }

    @Test
    public void loginCallBacksArriveThroughTheProxy() throws Exception {
        final List<Object> received = new ArrayList<Object>();
        IRemoteLoginCallBack$Stub login = new IRemoteLoginCallBack$Stub() {
            @Override
            public void onLoginState(boolean state, int refcode) {
                received.add(state);
                received.add(refcode);
            }

            @Override
            public void onLogin(String userID, String secret, boolean isAutoLogon, String keyID) {
                received.add(userID + "/" + secret + "/" + isAutoLogon + "/" + keyID);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // RemoteBinder has no local interface, so asInterface returns a LoginCallBackProxy, and
        // each call below is parcelled before it reaches login.
        IRemoteLoginCallBack proxy = IRemoteLoginCallBack$Stub.asInterface(new RemoteBinder(login));
        assertTrue(proxy instanceof LoginCallBackProxy);
        proxy.onLoginState(true, 401);
        proxy.onLogin("u1", "s", false, "k");
        // The arguments arrive in order and unchanged, including the false flag and the 401 code.
        assertEquals(true, received.get(0));
        assertEquals(401, received.get(1));
        assertEquals("u1/s/false/k", received.get(2));
    }
}
