/*
 * Runs a sign-up form with e-mail, password and repeated-password fields, each with an icon and a
 * hint area that the validation methods show, hide or fill. Text watchers and focus listeners call
 * the on...Changed methods, which post validation work to the UI thread through small runnables.
 * On submit all three fields are checked, then the backend is asked whether the e-mail is
 * registered; handleSubmitResult either reports the address as taken or starts registration, and
 * onRegisterDone ends the request. The submitting flag links these steps, and a successful
 * registration is posted to every entry in loginListeners.
 */
package com.torvatec.remote.login.ui;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseFragment;
import com.torvatec.remote.base.ui.commonwidgets.ProgressSpinner;
import com.torvatec.remote.login.logic.LoginListener;

import de.torvatec.android.commons.util.PasswordValidationResult;
import de.torvatec.android.commons.util.PasswordValidator;
import de.torvatec.android.commons.util.ViewUtils;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.customer.CustomerCommunicationApi;

import java.util.ArrayList;

public class CreateAccountFragment extends BaseFragment
{
   /**
    * Why the e-mail field is marked as wrong.
    */
   enum UsernameAssertion
   {
      /**
       * INVALID is shown by validateEmail when a non-empty address fails the pattern;
       * ALREADY_EXISTS selects the taken-address text in showEmailAssertion.
       */
      INVALID,
      ALREADY_EXISTS
   }

   private View rootView;
   private EditText emailEdit;
   private ImageView emailValidationIcon;
   private View emailValidationContainer;
   private TextView emailValidationText;
   private EditText passwordEdit;
   private ImageView passwordValidationIcon;
   private View passwordValidationContainer;
   private TextView passwordLengthText;
   private ImageView passwordLengthIcon;
   private TextView characterTypesText;
   private ImageView characterTypesIcon;
   private ImageView lettersIcon;
   private ImageView numbersIcon;
   private ImageView specialCharIcon;
   private TextView unallowedCharText;
   private EditText passwordRepeatEdit;
   private View passwordRepeatValidationContainer;
   private ImageView passwordRepeatValidationIcon;
   private TextView specialCharText;
   private Button createAccountButton;
   private ProgressSpinner progressSpinner;
   /**
    * Set by validateEmail: true after a non-empty address fails the pattern, false after a match
    * or when the field is empty.
    */
   boolean emailInvalid;
   /**
    * True from a submit that passed all three checks until the e-mail is reported taken or
    * onRegisterDone runs; handleSubmitResult starts registration only while it is set.
    */
   private boolean submitting;
   /**
    * Package-visible. LoginActivity adds its LoginManager when it hosts this form.
    */
   final ArrayList<LoginListener> loginListeners = new ArrayList<LoginListener>();

   private String getPassword()
   {
      return this.passwordEdit.getText().toString();
   }

   final String getEmail()
   {
      return this.emailEdit.getText().toString();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // Inflated without attaching, since the returned view is added by the fragment manager.
      // Views are bound first, then given their initial state, then listeners, because the later
      // steps use the bound views.
      this.rootView = inflater.inflate(R.layout.login_create_account, container, false);
      this.bindViews();
      this.initValidationViews();
      this.attachListeners();
      return this.rootView;
   }

   private void attachListeners()
   {
      this.emailEdit.setOnFocusChangeListener(new CreateAccountFocusLostListener(this));
      this.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
      this.passwordEdit.setOnFocusChangeListener(new FocusChangedListener(this));
      this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
      this.passwordRepeatEdit.setOnFocusChangeListener(new RepeatFocusLostListener(this));
      this.passwordRepeatEdit.addTextChangedListener(new RepeatTextWatcher(this));
      this.createAccountButton.setOnClickListener(new CreateAccountClickListener(this));
   }

   private void bindViews()
   {
      this.emailEdit = (EditText)this.rootView.findViewById(R.id.email_edit);
      this.emailValidationIcon = (ImageView)this.rootView.findViewById(R.id.email_edit_validation_icon);
      this.emailValidationContainer = this.rootView.findViewById(R.id.email_validation_container);
      this.emailValidationText = (TextView)this.emailValidationContainer.findViewById(R.id.email_validation_text);
      this.passwordEdit = (EditText)this.rootView.findViewById(R.id.password_edit);
      this.passwordValidationIcon = (ImageView)this.rootView.findViewById(R.id.password_edit_validation_icon);
      this.passwordValidationContainer = this.rootView.findViewById(R.id.password_validation_container);
      this.passwordLengthText = (TextView)this.rootView.findViewById(R.id.password_validation_length);
      this.passwordLengthIcon = (ImageView)this.rootView.findViewById(R.id.password_validation_length_image);
      this.characterTypesText = (TextView)this.rootView.findViewById(R.id.password_validation_character_types);
      this.characterTypesIcon = (ImageView)this.rootView.findViewById(R.id.password_validation_character_types_image);
      this.lettersIcon = (ImageView)this.rootView.findViewById(R.id.password_validation_letters_image);
      this.numbersIcon = (ImageView)this.rootView.findViewById(R.id.password_validation_numbers_image);
      this.specialCharIcon = (ImageView)this.rootView.findViewById(R.id.password_validation_special_image);
      this.unallowedCharText = (TextView)this.rootView.findViewById(R.id.password_validation_unallowed);
      this.passwordRepeatEdit = (EditText)this.rootView.findViewById(R.id.password_repeat_edit);
      this.passwordRepeatValidationIcon = (ImageView)this.rootView.findViewById(R.id.password_repeat_edit_validation_icon);
      this.passwordRepeatValidationContainer = this.rootView.findViewById(R.id.password_repeat_validation_container);
      this.specialCharText = (TextView)this.rootView.findViewById(R.id.password_validation_special);
      // Appends the listed characters in parentheses to the special-character rule text; the view
      // is freshly inflated on each onCreateView, so the suffix appears once per view.
      this.specialCharText.append(" (.,-/\'_;&@#*+:\")");
      this.createAccountButton = (Button)this.rootView.findViewById(R.id.create_account_btn);
      this.progressSpinner = (ProgressSpinner)this.rootView.findViewById(R.id.createAccountProgressSpinner);
   }

   /**
    * Posts one LoginResultRunnable per listener, so each listener is reached from the UI thread
    * rather than from the calling thread.
    */
   private void notifyRegistered(String username, boolean registered)
   {
      for (LoginListener listener : this.loginListeners) {
         this.getActivity().runOnUiThread(new LoginResultRunnable(this, registered, listener, username));
      }

   }

   final void submit()
   {
      // The three checks run as separate statements rather than one short-circuit condition, so
      // every field shows its state even when an earlier field fails.
      boolean emailValid = this.validateEmail(this.emailEdit.getText().toString());
      String password = this.passwordEdit.getText().toString();
      boolean passwordValid = this.validatePassword(password);
      boolean passwordRepeatValid = this.validateRepeat(password, this.passwordRepeatEdit.getText().toString());
      if(emailValid && passwordValid && passwordRepeatValid) {
         // Set before the network request so that handleSubmitResult acts on the answer;
         // showProgress disables the text fields in the meantime.
         this.submitting = true;
         this.showProgress();
         // First ask the backend whether the e-mail is already registered
         CustomerCommunicationApi api = CommunicationFactory.getCustomerCommunicationApi(this.getActivity());
         // The callback is given the api instance it is registered on.
         IsRegisteredCallback listener = new IsRegisteredCallback(this);
         listener.api = api;
         api.addListener(listener);
         api.getIsAccountRegistered(this.getEmail());
      }

   }

   /**
    * With true, only the taken-address hint is posted and submitting is cleared. With false,
    * registration starts only while a submit is still in flight; if submitting was already
    * cleared, the answer is dropped.
    */
   void handleSubmitResult(boolean hasRegisteredEmail)
   {
      if(hasRegisteredEmail) {
         this.showUsernameTaken();
         this.submitting = false;
      } else if(this.submitting) {
         // E-mail is free, so register the new customer
         CustomerCommunicationApi api = CommunicationFactory.getCustomerCommunicationApi(this.getActivity());
         RegisterCustomerCallback listener = new RegisterCustomerCallback(this);
         listener.api = api;
         api.addListener(listener);
         api.registerCustomer(this.getEmail(), this.getPassword());
      }

   }

   /**
    * Posts the hint only while the fragment is attached; getActivity() returns null after
    * detaching, and the hint is then skipped.
    */
   private void showUsernameTaken()
   {
      if(this.getActivity() != null) {
         this.getActivity().runOnUiThread(new UsernameTakenRunnable(this));
      }

   }

   /**
    * Clears submitting first, notifies listeners only on success using the e-mail still in the
    * field, and always posts HideProgressRunnable so the form is usable again after a failure.
    */
   void onRegisterDone(boolean registered)
   {
      this.submitting = false;
      if(registered) {
         this.notifyRegistered(this.getEmail(), true);
      }

      this.getActivity().runOnUiThread(new HideProgressRunnable(this));
   }

   /**
    * Called on each e-mail change; the text is read now and handed to the runnable, not read again
    * when it runs.
    */
   final void onEmailChanged()
   {
      String fieldContent = this.emailEdit.getText().toString();
      this.getActivity().runOnUiThread(new UsernameCheckRunnable(this, fieldContent));
   }

   final void onPasswordFocusChanged()
   {
      String fieldContent = this.passwordEdit.getText().toString();
      // An empty password is not checked on focus change, so passing through the field without
      // typing does not flag it.
      if(!fieldContent.isEmpty()) {
         this.getActivity().runOnUiThread(new CreateAccountUpdateRunnable(this, fieldContent));
      }

   }

   /**
    * Posted with the password text when the password field's focus changes. Checks the password
    * rules and keeps the rule list visible.
    */
   final void validatePasswordShowingRules(String password)
   {
      this.validatePasswordRules(password, true);
   }

   final void onPasswordChanged()
   {
      // Each change rechecks the rules but rechecks the match only once the repeat field has text,
      // so typing the first password does not mark an empty repeat as wrong.
      String password = this.passwordEdit.getText().toString();
      this.getActivity().runOnUiThread(new PasswordRulesRunnable(this, password));
      String repeat = this.passwordRepeatEdit.getText().toString();
      if(!repeat.isEmpty()) {
         this.getActivity().runOnUiThread(new CreateAccountShowErrorRunnable(this, password, repeat));
      }

   }

   final void onRepeatChanged()
   {
      String password = this.passwordEdit.getText().toString();
      String repeat = this.passwordRepeatEdit.getText().toString();
      // Unlike onPasswordChanged, the match is posted on every repeat change, including when the
      // repeat field is emptied.
      this.getActivity().runOnUiThread(new CreateAccountShowErrorAltRunnable(this, password, repeat));
   }

   boolean validateEmail(String email)
   {
      // The empty-field block below runs after this branch and overrides it. For "" the pattern
      // fails, so the incorrect icon and INVALID hint are set, then the icon is cleared with
      // resource 0, the hint is hidden and emailInvalid is reset, while false is still returned.
      // Submit therefore stops on an empty e-mail without showing an error.
      boolean valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
      if(valid) {
         this.setEmailIcon(R.drawable.icon_login_correct_big);
         this.hideEmailValidation();
         this.emailInvalid = false;
      } else {
         this.setEmailIcon(R.drawable.icon_login_incorrect);
         this.showEmailAssertion(UsernameAssertion.INVALID);
         this.emailInvalid = true;
      }

      if(email.isEmpty()) {
         this.setEmailIcon(0);
         this.hideEmailValidation();
         this.emailInvalid = false;
      }

      return valid;
   }

   private boolean validatePassword(String newText)
   {
      // With keepRulesShown false, the rule list is hidden once the password passes, unlike the
      // focus-change path.
      return this.validatePasswordRules(newText, false);
   }

   /**
    * With keepRulesShown true, the rule list stays visible even when the password passes. Returns
    * only the overall result.
    */
   final boolean validatePasswordRules(String newText, boolean keepRulesShown)
   {
      // The result carries one flag per rule; each rule icon below is set from its own flag,
      // independently of the overall result.
      PasswordValidationResult result = PasswordValidator.validate(newText);
      // The show or hide in this branch is overridden by the final keepRulesShown check further
      // down.
      if(result.isValid()) {
         this.setPasswordIcon(R.drawable.icon_login_correct_big);
         this.hidePasswordValidation();
      } else {
         this.setPasswordIcon(R.drawable.icon_login_incorrect);
         this.showPasswordValidation();
      }

      if(result.lengthValid) {
         this.passwordLengthIcon.setImageResource(R.drawable.icon_login_correct_small);
      } else {
         this.passwordLengthIcon.setImageResource(R.drawable.icon_login_incorrect_small);
      }

      if(result.characterTypesValid) {
         this.characterTypesIcon.setImageResource(R.drawable.icon_login_correct_small);
      } else {
         this.characterTypesIcon.setImageResource(R.drawable.icon_login_incorrect_small);
      }

      if(result.hasLetters) {
         this.lettersIcon.setImageResource(R.drawable.icon_login_correct_small);
      } else {
         this.lettersIcon.setImageResource(R.drawable.icon_login_incorrect_small);
      }

      if(result.hasNumbers) {
         this.numbersIcon.setImageResource(R.drawable.icon_login_correct_small);
      } else {
         this.numbersIcon.setImageResource(R.drawable.icon_login_incorrect_small);
      }

      // Disallowed characters take precedence: the special-character icon shows incorrect even
      // when hasSpecialChars is true, and the disallowed hint is visible only in this case.
      if(result.hasUnallowedChars) {
         this.specialCharIcon.setImageResource(R.drawable.icon_login_incorrect_small);
         // The hint keeps its space when hidden.
         this.unallowedCharText.setVisibility(View.VISIBLE);
      } else {
         this.unallowedCharText.setVisibility(View.INVISIBLE);
         if(result.hasSpecialChars) {
            this.specialCharIcon.setImageResource(R.drawable.icon_login_correct_small);
         } else {
            this.specialCharIcon.setImageResource(R.drawable.icon_login_incorrect_small);
         }
      }

      // Decides the final visibility of the rule list: shown when keepRulesShown is true or any
      // rule fails, hidden only for a passing password with keepRulesShown false. Example: a
      // passing password checked on focus change stays listed, while the same password checked on
      // submit hides the list.
      if(keepRulesShown || !result.isValid()) {
         this.showPasswordValidation();
      } else {
         this.hidePasswordValidation();
      }

      return result.isValid();
   }

   boolean validateRepeat(String password, String repeat)
   {
      // Exact, case-sensitive comparison. Example: "Abc" against "abc" is a mismatch and shows the
      // hint.
      boolean valid = password.equals(repeat);
      if(valid) {
         this.setRepeatIcon(R.drawable.icon_login_correct_big);
         this.hideRepeatValidation();
      } else {
         this.setRepeatIcon(R.drawable.icon_login_incorrect);
         this.showRepeatValidation();
      }

      // The icon is cleared and the hint hidden only when both fields are empty; the result is
      // still true because "" equals "". A filled password with an empty repeat stays marked as a
      // mismatch.
      if(repeat.isEmpty() && password.isEmpty()) {
         this.setRepeatIcon(0);
         this.hideRepeatValidation();
      }

      return valid;
   }

   private void initValidationViews()
   {
      // Each icon starts with the correct image but INVISIBLE, so it keeps its layout space before
      // any check runs.
      this.resetEmailIcon();
      this.resetPasswordIcon();
      this.resetRepeatIcon();
      // The literal texts "8" and "2" are inserted into the two rule headings.
      this.passwordLengthText.setText(String.format(this.getResources().getString(R.string.SID_CE_BCD_FORM_FIELD_PASSWORD_INFO_HEADLINE), new Object[]{"8"}));
      this.characterTypesText.setText(String.format(this.getResources().getString(R.string.SID_CE_BCD_FORM_FIELD_PASSWORD_INFO_NOTE1), new Object[]{"2"}));
      // Setting INVISIBLE and then hiding leaves each container GONE, so no hint takes space until
      // a check shows it.
      this.emailValidationContainer.setVisibility(View.INVISIBLE);
      this.hideEmailValidation();
      this.unallowedCharText.setVisibility(View.INVISIBLE);
      this.passwordValidationContainer.setVisibility(View.INVISIBLE);
      this.hidePasswordValidation();
      this.passwordRepeatValidationContainer.setVisibility(View.INVISIBLE);
      this.hideRepeatValidation();
   }

   private void showProgress()
   {
      // Disables all three fields and passes 0.5F with the button to ViewUtils.setDisabled while
      // the spinner runs; hideProgress reverses each step.
      this.emailEdit.setEnabled(false);
      this.passwordEdit.setEnabled(false);
      this.passwordRepeatEdit.setEnabled(false);
      ViewUtils.setDisabled(0.5F, new View[]{this.createAccountButton});
      this.progressSpinner.setProgressAnimationRunning(true);
   }

   final void hideProgress()
   {
      this.emailEdit.setEnabled(true);
      this.passwordEdit.setEnabled(true);
      this.passwordRepeatEdit.setEnabled(true);
      ViewUtils.setEnabled(new View[]{this.createAccountButton});
      this.progressSpinner.setProgressAnimationRunning(false);
   }

   void showEmailAssertion(UsernameAssertion usernameAssertion)
   {
      // The container is made visible before its text is chosen, so the hint appears for either
      // assertion.
      this.emailValidationContainer.setVisibility(View.VISIBLE);
      switch(usernameAssertion) {
      case INVALID:
         this.emailValidationText.setText(R.string.SID_CE_BCD_FORM_FIELD_NOTE_EMAIL_ADDRESS);
         break;
      case ALREADY_EXISTS:
         this.emailValidationText.setText(R.string.SID_CE_COMMON_SIGNUP_ASSERTION_EMAIL_ALREADY_EXISTS);
      }

   }

   void setEmailIcon(int imageResourceId)
   {
      // Also makes the icon visible, undoing the INVISIBLE set by resetEmailIcon; with resource 0
      // the image is cleared while the view stays visible.
      this.emailValidationIcon.setImageResource(imageResourceId);
      this.emailValidationIcon.setVisibility(View.VISIBLE);
   }

   private void showPasswordValidation()
   {
      this.passwordValidationContainer.setVisibility(View.VISIBLE);
   }

   private void setPasswordIcon(int imageResourceId)
   {
      // Makes the icon visible as well, undoing resetPasswordIcon.
      this.passwordValidationIcon.setImageResource(imageResourceId);
      this.passwordValidationIcon.setVisibility(View.VISIBLE);
   }

   private void showRepeatValidation()
   {
      this.passwordRepeatValidationContainer.setVisibility(View.VISIBLE);
   }

   private void setRepeatIcon(int imageResourceId)
   {
      // Makes the icon visible as well, undoing resetRepeatIcon; resource 0 clears the image.
      this.passwordRepeatValidationIcon.setImageResource(imageResourceId);
      this.passwordRepeatValidationIcon.setVisibility(View.VISIBLE);
   }

   private void resetEmailIcon()
   {
      this.emailValidationIcon.setImageResource(R.drawable.icon_login_correct_big);
      this.emailValidationIcon.setVisibility(View.INVISIBLE);
   }

   private void resetPasswordIcon()
   {
      this.passwordValidationIcon.setImageResource(R.drawable.icon_login_correct_big);
      this.passwordValidationIcon.setVisibility(View.INVISIBLE);
   }

   private void resetRepeatIcon()
   {
      this.passwordRepeatValidationIcon.setImageResource(R.drawable.icon_login_correct_big);
      this.passwordRepeatValidationIcon.setVisibility(View.INVISIBLE);
   }

   private void hideEmailValidation()
   {
      // GONE removes the hint from the layout, unlike the INVISIBLE used for the
      // disallowed-character text.
      this.emailValidationContainer.setVisibility(View.GONE);
   }

   private void hidePasswordValidation()
   {
      this.passwordValidationContainer.setVisibility(View.GONE);
   }

   private void hideRepeatValidation()
   {
      this.passwordRepeatValidationContainer.setVisibility(View.GONE);
   }

}
