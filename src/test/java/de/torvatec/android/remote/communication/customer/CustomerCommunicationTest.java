/*
 * Runs the customer account API against the test backend in a fixed order: lookup, registration,
 * lookup again, registration again. A listener turns each response into "status body", and waiting
 * for the list to grow after each call keeps responses at indexes 0 to 3 in call order.
 */
package de.torvatec.android.remote.communication.customer;

import com.torvatec.remote.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.torvatec.android.remote.communication.CommunicationFactory;

import static com.torvatec.remote.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Customer account API: registered check and registration against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerCommunicationTest {

    @Test
    public void registersCustomerAndFindsAccount() throws Exception {
        TestBackend.start();
        List<String> responses = new CopyOnWriteArrayList<String>();
        // Responses may arrive on another thread, hence the copy-on-write list.
        ResponseListener listener = response -> responses.add(response.getStatusCode() + " " + response.getBody());
        CustomerCommunicationApi api = CommunicationFactory.getCustomerApi(RuntimeEnvironment.getApplication());
        api.addListener(listener);
        // A new address each run, so the first lookup finds no account even when the backend kept
        // earlier registrations.
        String mail = "new" + System.nanoTime() + "@example.com";
        api.getIsAccountRegistered(mail);
        waitFor(() -> responses.size() == 1);
        api.registerCustomer(mail, "Secret1234!");
        waitFor(() -> responses.size() == 2);
        api.getIsAccountRegistered(mail);
        waitFor(() -> responses.size() == 3);
        api.registerCustomer(mail, "Secret1234!");
        waitFor(() -> responses.size() == 4);
        api.removeListener(listener);
        assertEquals("200 []", responses.get(0));
        // A successful registration echoes the e-mail inside userAccount.
        assertEquals("200 {\"userAccount\":{\"email\":\"" + mail + "\"}}", responses.get(1));
        assertEquals("200 [{\"loginId\":\"" + mail + "\"}]", responses.get(2));
        // Only the status is checked for the repeated registration: 409, the HTTP code for a
        // conflict.
        assertEquals(409, Integer.parseInt(responses.get(3).substring(0, 3)));
    }
}
