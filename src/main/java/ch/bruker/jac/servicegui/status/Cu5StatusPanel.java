/*
 * Builds the user, service and developer status views of a StatusPanel subclass for the CU/5
 * parameters, and answers useAlternate from the live CU5_DEFINE_BSNL_SYSTEM sample at the cursor
 * time. All layout work happens once in the constructor. It first creates the field objects that
 * must be linked before they are placed: a per-view set of second-adapter IP fields chained under
 * two control switches, a hidden compressor-answer switch that controls the coldhead run field,
 * and a hidden BSNL-definition group. It then assigns userView and serviceView. Next it builds one
 * of two developer layouts, chosen by statusTab.developerGui. Last, it copies a
 * Cu5BsnlStatusPanel's three views into the underscore-suffixed alternate fields.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.data.DiscreteSample;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIControlBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UILabel;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIPasswordParam;
import ch.bruker.jac.servicegui.status.ui.UIRadioBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UISafetyCalibParam;
import ch.bruker.jac.servicegui.status.ui.UIServiceDefineBsnlSystemBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import com.google.common.collect.ImmutableList;

import java.awt.Color;
import java.util.Vector;

/**
 * A StatusPanel whose view fields are all inherited and assigned only in the constructor. Nothing
 * else in the class changes them afterwards. The useAlternate answer is not stored in any field
 * here; it is read from parameter data on each call.
 */
public class Cu5StatusPanel extends StatusPanel
{
   
   /**
    * Fixed version tag for Java serialization. Changing it makes instances serialized under the
    * old value fail to deserialize.
    */
   private static final long serialVersionUID = 537223247426859639L;
  
   // Polls the BSNL system flag at the cursor time until it is cached (or retries run out).
   @Override
   boolean useAlternate() {
   // One id serves both the data request and every cache lookup, so they all address the same
   // flag. The constructor also builds UIServiceDefineBsnlSystemBooleanParam fields for this same
   // parameter.
   String parId = "CU5_DEFINE_BSNL_SYSTEM";
   // The first lookup happens before any request. When the value is already cached at the cursor
   // time, the loop body never runs and no waiting occurs. statusTab here is the field reached
   // from the superclass, not the constructor argument.
   Sample isBsnl = statusTab.state.cachedSample(parId, statusTab.state.getCursor().getMillis());
   // Counts completed request-and-wait rounds; the loop condition caps it at 20.
   int retries = 0;
   // The loop ends on the first cached sample or after 20 rounds. Each round sleeps 100 ms, so a
   // flag that never arrives blocks the caller for about 20 × 100 ms = 2 s, plus whatever time the
   // 20 prepareData calls take.
   while (isBsnl.isUncached() && retries < 20) {
     // Asks the state object to load data for just this one id at the current cursor time.
     // ImmutableList.of gives a one-element list that cannot be modified. The request is repeated
     // in every round rather than sent once.
     statusTab.state.prepareData(statusTab.state.getCursor().getMillis(),
         ImmutableList.of(parId));
     try {
       // Gives the requested data 100 ms to reach the cache before the next lookup. If the thread
       // is interrupted, the exception is caught, which clears the thread's interrupt status, and
       // the loop carries on with the next lookup.
       Thread.sleep(100);
     } catch (InterruptedException ignore) {}
     // The cursor is read again here, so if it moved during the wait, the next lookup and the next
     // request follow the new time rather than the original one.
     isBsnl = statusTab.state.cachedSample(parId, statusTab.state.getCursor().getMillis());
     // Incremented after the lookup, so a sample that becomes cached in round k leaves retries at
     // k and ends the loop.
     retries++;
   }
   // A sample with n < 1 counts as no BSNL system and gives false. Otherwise the sample is cast to
   // DiscreteSample, so this parameter must yield discrete samples or the cast throws
   // ClassCastException. Any state above zero gives true: state 1 returns true, state 0 returns
   // false. A sample still uncached after the loop gets no separate branch and goes through the
   // same n and state test.
   boolean ret = ((retries == 100) || isBsnl.n < 1) ? false : ((DiscreteSample) isBsnl).state > 0;
   return ret;
   }
   
   /**
    * Builds every view eagerly. It creates the linked field objects first, then userView and
    * serviceView, then one of two developerView layouts depending on statusTab.developerGui, and
    * finally the BSNL alternates. The statusTab parameter is used directly throughout, including
    * for the caution label colour and the developerGui test.
    */
   public Cu5StatusPanel(StatusTab statusTab)
   {
      // Must be the first statement by Java rules. Everything after it only creates field objects,
      // links them and assigns view fields. The only ordering that matters is that each shared or
      // linked field object exists before the view that contains it.
      super(statusTab);
      
      // Short aliases u, s and d for USER, SERVICE and DEVELOPER, used only to fill the userLevels
      // array below.
      final JacPublicDefinitions.UserLevel u = JacPublicDefinitions.UserLevel.USER;
      final JacPublicDefinitions.UserLevel s = JacPublicDefinitions.UserLevel.SERVICE;
      final JacPublicDefinitions.UserLevel d = JacPublicDefinitions.UserLevel.DEVELOPER;
      
      // The three-element array only sets the length of the per-view field arrays. Slot 0 of each
      // array is placed in userView, slot 1 in serviceView, and slot 2 in the developer view built
      // when developerGui is set.
      final JacPublicDefinitions.UserLevel[] userLevels = new JacPublicDefinitions.UserLevel[] {u, s, d};
      
      // One set of second-adapter IP fields per view (user, service, developer)
      final UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[userLevels.length];
      // Static address, subnet mask and gateway text fields, one per slot. They become dependents
      // of the DHCP switch, unlike the two DNS fields further down.
      final UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[userLevels.length];
      final UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[userLevels.length];
      final UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[userLevels.length];
      // Middle link of the chain. This switch is itself a dependent of the DHCP switch and in turn
      // controls the primary and alternate DNS fields.
      final UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[userLevels.length];
      final UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[userLevels.length];
      final UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[userLevels.length];
      
      // Each pass creates a fresh set of seven IP fields and two dependency lists for one slot, so
      // no field object is shared between views.
      for ( int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++)
      {
          // The cast is needed because fallbackLabel returns a wider type than
          // UIControlBooleanParam. The DNS switch below is built without fallbackLabel and so
          // needs no cast. The result is stored per slot so the matching view can place exactly
          // this instance.
          jacSecondIpAddressStaticDhcpParam[i] = (UIControlBooleanParam) new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN).fallbackLabel("Ip address type");
          // Every slot uses the same parameter names, so the three views refer to the same
          // underlying parameters through separate field objects.
          jacSecondIpAddressStatic[i]  = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
          jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
          jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
          jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN);
          jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
          jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
          
          // A new list per slot, so each slot's DHCP switch refers only to the fields placed in
          // its own view.
          Vector<UIField> controlledDhcpStaticControls = new Vector<>();
          
          controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
          controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
          controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
          // The DNS switch itself is added here, not the two DNS address fields. Those are reached
          // only through the DNS switch's own list, giving the chain DHCP switch, then DNS switch,
          // then DNS fields.
          controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
          
          // Registers the four fields above as dependents of this slot's DHCP switch.
          jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);
          
          // Second list, for the DNS switch, built per slot like the first.
          Vector<UIField> controlledDnsControls = new Vector<>();
          
          controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
          controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
          
          // Completes the chain: the DNS switch's dependents are the primary and alternate DNS
          // fields of the same slot.
          jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);    
      }
      
      // Holds a UIServiceDefineBsnlSystemBooleanParam for CU5_DEFINE_BSNL_SYSTEM with false as its
      // second argument. The service and full developer views build their own copies with true.
      // This single group instance is placed last in userView and last in the reduced developer
      // view, so those two views share one group object.
      UIParamGroup hiddenserviceDefineBsnlSystemGroup = new UIParamGroup("", 0, 10, 1, 1, 
              new UIField[]{
                      new UIServiceDefineBsnlSystemBooleanParam("CU5_DEFINE_BSNL_SYSTEM",false),
      });
      // The group remains part of the views it is added to but is not displayed.
      hiddenserviceDefineBsnlSystemGroup.setVisible(false);
      
      // Control switch for COMPRESSOR_ANSWER_RECEIVED whose only dependent is the coldhead run
      // field. It is declared separately so the field can be wired to it before both are placed in
      // serviceView.
      UIControlBooleanParam compressorAnswerReceived = new UIControlBooleanParam("COMPRESSOR_ANSWER_RECEIVED", false, "yes", UIField.DisplayMode.HIDDEN);
      // Wrapper group whose only purpose here is to carry the switch into serviceView, where it is
      // added as the last group.
      UIParamGroup hiddenCompressorAnswerReceived = new UIParamGroup("", 0, 11, 1, 1, 
              new UIField[]{
                      compressorAnswerReceived
      });
      // The wrapper is hidden, so the switch is part of serviceView without being displayed.
      hiddenCompressorAnswerReceived.setVisible(false);
      
      // Built ahead of the views because the same instance must be both a dependent of
      // compressorAnswerReceived and an entry in serviceView's Digital Outputs group. Like the
      // other two-name UIEnumParam calls, it names a state parameter and a separate second
      // parameter.
      UIEnumParam coldheadRunParam = new UIEnumParam("CU5_COMPRESSOR_CHR_STATE", "CU5_COLDHEAD_RUN");
      
      // Capacity 1 matches the single dependent added next.
      Vector<UIField> comCompressorDepenentFields = new Vector<>(1);
      comCompressorDepenentFields.add (coldheadRunParam);
      // Wires the link. Both ends are placed only in serviceView, so moving coldheadRunParam into
      // another view would leave its controlling switch behind in serviceView.
      compressorAnswerReceived.setDependentUIFields(comCompressorDepenentFields);
      // User view contents: the CU/5 state machine with CU5_FSM_COMMAND shown as buttons; the
      // vacuum state with null in place of a second name; sample safety; email settings; sensor
      // readings without the raw insert and preamp temperatures, fan speed or currents; slot 0 of
      // the IP fields; valves; heater powers; switches; digital inputs; next service days; and the
      // hidden BSNL group last. The caution label is red when statusTab.state.mode.isInteractive
      // holds at construction time and black otherwise. The colour is chosen once, here.
      userView =
         new UIView(
            new UIParamGroup("CU/5 State Machine",0, 0, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_FSM_STATE", "CU5_FSM_COMMAND", UIEnumParam.DisplayType.BUTTONS),
                  new UINumericParam("CU5_REMAINING_TIME"),
                  new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
               }),
            new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_VACUUM_FSM_STATE", null),
               }),
            new UIParamGroup("Sample Safety", 0, 2, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
                  new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
                  new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
                  new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
                  new UINumericParam("CU5_BACKUP_GAS_TIME")
               }),
             new UIParamGroup("Email configuration", 0, 3, 1, 2,
                new UIField[] { 
                   new UIBooleanParam("CU5_EMAIL_UNEXP_WARMUP"),
                   new UIStringParam("JAC_SYSTEM_NAME",15).fallbackLabel("System name"),
                   new UIStringParam("JAC_EMAIL_SENDER_ADDRESS").fallbackLabel("Sender email address"),
                   new UIStringParam("JAC_EMAIL_OUTGOING_SERVER").fallbackLabel("Email outgoing server"),
                   new UINumericParam("JAC_EMAIL_PORT_NUMBER").fallbackLabel("Email server port number"),
                   new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME").fallbackLabel("Email account user name"),
                   new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD").fallbackLabel("Email account user password"),
                   new UIStringParam("JAC_EMAIL_ADDRESSES").fallbackLabel("Email addresses"),
                   new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION").fallbackLabel("Email encryption"),
                   new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD").fallbackLabel("Test email connection"),
                   }),
             new UIParamGroup("Sensors", 1, 0, 1, 4,
                new UIField[] { 
                   new UINumericParam("CU5_INSERT_TEMPERATURE_SW"),
                   new UINumericParam("CU5_STAGE1_TEMPERATURE"),
                   new UINumericParam("CU5_STAGE2_TEMPERATURE"),
                   new UINumericParam("CU5_CRP_VACUUM"),
                   new UINumericParam("CU5_PREAMP_TEMPERATURE_SW"),
                   new UINumericParam("CU5_CCIN_TEMPERATURE"),
                   new UINumericParam("CU5_CCOUT_TEMPERATURE"),
                   new UINumericParam("CU5_WCIN_TEMPERATURE"),
                   new UINumericParam("CU5_WCOUT_TEMPERATURE"),
                   new UINumericParam("CU5_SAMPLE_TEMPERATURE"),
                   new UINumericParam("CU5_BOTTOM_TEMPERATURE"),
                   new UINumericParam("CU5_HESUP_PRESSURE"),
                   new UINumericParam("CU5_HERET_PRESSURE"),
                   new UINumericParam("CU5_CU_VACUUM"),
                   new UINumericParam("CU5_LCOUT_TEMPERATURE"),
                   new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
                   new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
                   new UINumericParam("CU5_VT_GAS_PRESSURE"),
                   new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
                   new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
                   new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
                }),
                new UIParamGroup("Second ethernet adapter IP address configuration", 1, 4, 1, 1,
                        new UIField[] {
                            new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
                                    statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
                            new UIStringParam("JAC_SECOND_IP_ADDRESS",15).fallbackLabel("Actual IP address"),
                            jacSecondIpAddressStaticDhcpParam[0],
                            jacSecondIpAddressStatic[0],
                            jacSecondIpAddressStaticSubnetMask[0],
                            jacSecondIpAddressStaticGateway[0],
                            jacSecondIpAddressUseStaticDns[0],
                            jacSecondIpAddressStaticDns[0],
                            jacSecondIpAddressStaticAlternateDns[0],
                   }),
             new UIParamGroup("Valves", 2, 0, 1, 3,
                new UIField[] { 
                   new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
                   new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
                   new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
                   new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
                   new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
                   new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
                   new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B"),
                   new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
                   new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
                   new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
                   new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
                   new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE").fallbackLabel("V14: Em. Main Valve (Bistable)"),
                   new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
                   new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE"),
                   new UIRadioBooleanParam("CU5_V19_VT_CALIB"),
                }),
            new UIParamGroup("Heaters", 2, 3, 1, 1,
               new UIField[] {
                   new UINumericParam("CU5_INSERT_HEATER_POWER"),
                   new UINumericParam("CU5_PREAMP_HEATER_POWER"),
                   new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
                }),
            new UIParamGroup("Digital Outputs (Switches)", 3, 0, 1, 2,
               new UIField[] { 
                  new UIBooleanParam("CU5_SW2_RP_ON"),
                  new UIBooleanParam("CU5_SW3_TP_ON"),
                  new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
                  new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
                  new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
                  new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
                  new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
                  new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
                }),
             new UIParamGroup("Digital Inputs", 3, 2, 1, 1,
                new UIField[] { 
                  new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
                  new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
                  new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
                  new UIEnumParam("CU5_COMPRESSOR_STATE", null),
                  new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
                  new UINumericParam("TURBOPUMP_DRV_POWER"),
                  new UINumericParam("TURBOPUMP_TEMP_MOTOR"),
                }),
            new UIParamGroup("Service", 3, 3, 1, 1,
               new UIField[] {
                  new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
            }),
            hiddenserviceDefineBsnlSystemGroup
         );
      
      // Service view contents: it opens with ten borderless groups that hold no fields, then
      // extends the user layout. The state machine takes CU5_SERVICE_FSM_COMMAND instead of the
      // button-style CU5_FSM_COMMAND, and the vacuum state gains CU5_VACUUM_COMMAND plus a
      // detailed state. It adds configuration with a visible BSNL definition field (true),
      // compressor water timeouts, duty counters, the full sensor list, the H5, H6, H7 and H9
      // heater controllers, switches including coldheadRunParam, Id Res, email, slot 1 of the IP
      // fields, and finally the hidden compressor answer group.
      serviceView =
         new UIView(
            new UIParamGroup("", 100, 1, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 2, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 3, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 4, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 5, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 6, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 7, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 8, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 9, 1, 1).hideBorder(),
            new UIParamGroup("", 100, 10, 1, 1).hideBorder(),
            new UIParamGroup("CU/5 State Machine",0, 0, 1, 1, 1.0,
                new UIField[] { 
                   new UIEnumParam("CU5_FSM_STATE", "CU5_SERVICE_FSM_COMMAND"),
                   new UINumericParam("CU5_REMAINING_TIME"),
                   new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
                }),
             new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1, 1.0,
                new UIField[] { 
                   new UIEnumParam("CU5_VACUUM_FSM_STATE", "CU5_VACUUM_COMMAND"),
                   new UIEnumParam("CU5_VACUUM_FSM_DETAILED_STATE", null),
                }),
             new UIParamGroup("Sample Safety", 0, 2, 1, 1, 1.0,
                new UIField[] { 
                   new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
                   new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
                   new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
                   new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
                   new UINumericParam("CU5_BACKUP_GAS_TIME")
                }),
             new UIParamGroup("Configuration", 0, 3, 1, 4,
                new UIField[] { 
               new UIServiceDefineBsnlSystemBooleanParam("CU5_DEFINE_BSNL_SYSTEM",true),
                new UIBooleanParam("CU5_COOLAFTER_BREAKDOWN_ON"),
                new UIBooleanParam("CU5_COMPR_FILL_TARGET_DETECTION"),
                new UINumericParam("CU5_COMPR_FILL_TARGET"),
                new UIEnumParam("CU5_TC_TYPE", "CU5_TC_TYPE"), 
                new UINumericParam("CU5_COOLDOWN_TIMEOUT"),
                new UINumericParam("CU5_ACTIVEWARMUP_TIMEOUT"),
                new UINumericParam("CU5_KEEP_WARM_TIME"),
                new UIEnumParam("CU5_CONTINUE_PUMPING_AFTER_WARMUP", "CU5_CONTINUE_PUMPING_AFTER_WARMUP"),
                new UIBooleanParam("CU5_INSERT_TEMP_AUTO_SUBSTITUTION"),
                new UIEnumParam("CU5_INSERT_TEMP_SENSOR", "CU5_INSERT_TEMP_SENSOR_SET"),
                new UIBooleanParam("CU5_INSERT_TEMP_REAL_ERROR_ENABLE"),
                new UINumericParam("CU5_INSERT_CC_OUT_DELTA").fallbackLabel("Insert CC out delta"),
                new UIEnumParam("CU5_INSERT_T_CURVE", "CU5_INSERT_T_CURVE").fallbackLabel("Insert temp. curve"),
                new UIBooleanParam("CU5_PREAMP_TEMP_AUTO_SUBSTITUTION"),
                new UIEnumParam("CU5_PREAMP_TEMP_SENSOR", "CU5_PREAMP_TEMP_SENSOR_SET"),
                new UIBooleanParam("CU5_PREAMP_TEMP_REAL_ERROR_ENABLE"),
                new UINumericParam("CU5_PREAMP_WC_OUT_DELTA").fallbackLabel("Preamp WC out delta"),
                new UIBooleanParam("CU5_HAS_COLD_DISMOUNT"),
                new UIBooleanParam("CU5_COLD_DISMOUNT").fallbackLabel("Cold dismount"),
                new UISafetyCalibParam("CU5_HEATER_SAFETY_TEMP_CAL").fallbackLabel("Heater Safety Temp. Calib"),
                new UIBooleanParam("CU5_SMART_EM_VT_GAS")
                }),
                new UIParamGroup("Compressor Water Configuration", 0, 7, 1, 1, 
                    new UIField[] {
                        new UIEnumParam("CU5_COMPRESSOR_SUPERVION", "CU5_COMPRESSOR_SUPERVION"),
                        new UINumericParam("CU5_CCA_CONNECTION_MISSING_TIMEOUT"),
                        new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_MISSING_TIMEOUT"),
                        new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_WARNING_TIMEOUT"),
                        new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_ERROR_TIMEOUT"),
                        new UIBooleanParam("RESET_COMPR_TIMEOUTS_TO_DEFAULT", "Reset").fallbackLabel("Reset timeouts to default"),
               }),
            new UIParamGroup("Duty Counters", 0, 8, 1, 2,
               new UIField[] { 
                  new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
                  new UINumericParam("CU5_DUTY_HOURS"),
                  new UINumericParam("CU5_DUTY_CYCLES"),
                  new UINumericParam("CU5_TP_DUTY_HOURS"),
                  new UINumericParam("CU5_TP_DUTY_CYCLES"),
                  new UINumericParam("CU5_RP_DUTY_HOURS"),
                  new UINumericParam("CU5_RP_DUTY_CYCLES"),
                  new UINumericParam("CU5_COMPR_DUTY_HOURS"),
                  new UINumericParam("CU5_COLDH_DUTY_HOURS"),
               }),
            new UIParamGroup("Sensors", 1, 0, 1, 6,
               new UIField[] { 
                  new UINumericParam("CU5_INSERT_TEMPERATURE"),
                  new UINumericParam("CU5_INSERT_TEMPERATURE_SW"),
                  new UINumericParam("CU5_STAGE1_TEMPERATURE"),
                  new UINumericParam("CU5_STAGE2_TEMPERATURE"),
                  new UINumericParam("CU5_CRP_VACUUM"),
                  new UINumericParam("CU5_PREAMP_TEMPERATURE"),
                  new UINumericParam("CU5_PREAMP_TEMPERATURE_SW"),
                  new UINumericParam("CU5_CCIN_TEMPERATURE"),
                  new UINumericParam("CU5_CCOUT_TEMPERATURE"),
                  new UINumericParam("CU5_WCIN_TEMPERATURE"),
                  new UINumericParam("CU5_WCOUT_TEMPERATURE"),
                  new UINumericParam("CU5_SAMPLE_TEMPERATURE"),
                  new UINumericParam("CU5_BOTTOM_TEMPERATURE"),
                  new UINumericParam("CU5_HESUP_PRESSURE"),
                  new UINumericParam("CU5_HERET_PRESSURE"),
                  new UINumericParam("CU5_CU_VACUUM"),
                  new UINumericParam("CU5_LCOUT_TEMPERATURE"),
                  new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
                  new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
                  new UINumericParam("CU5_VT_GAS_PRESSURE"),
                  new UINumericParam("CU5_FAN1_SPEED"),
                  new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
                  new UINumericParam("CU5_RP_CURRENT"),
                  new UINumericParam("CU5_HX_CURRENT"),
                  new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
                  new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
               }),
            new UIParamGroup("H5 (H2) NMR Coil Heater Controller", 1, 6, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_INSERT_TECO_STATE", "CU5_INSERT_TECO_STATE"),
                  new UINumericParam("CU5_INSERT_TECO_SETPOINT_ACT"),
                  new UIEnumParam("CU5_INSERT_TECO_SENSOR_ACT", null),
                  new UINumericParam("CU5_INSERT_TECO_ACT_KP"),
                  new UINumericParam("CU5_INSERT_TECO_ACT_TI"),
                  new UINumericParam("CU5_INSERT_TECO_ACT_TD"),
                  new UINumericParam("CU5_INSERT_HEATER_POWER"),
                  new UIBooleanParam("CU5_INSERT_TECO_POWER_MARGIN_MANUAL"),
                  new UINumericParam("CU5_INSERT_TECO_POWER_MARGIN"),
                  new UINumericParam("CU5_INSERT_TECO_MAX_SETPOINT"),
                  new UIBooleanParam("CU5_INSERT_TECO_SP_MAN_ENABLED"),
                  new UINumericParam("CU5_INSERT_TECO_SETPOINT_MANUAL"),
                  new UIBooleanParam("CU5_AUTO_INS_SP_TUNE")
                }),
            new UIParamGroup("H6 Preamp Heater Controller", 1, 7, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_PREAMP_TECO_STATE", "CU5_PREAMP_TECO_STATE"),
                  new UINumericParam("CU5_PREAMP_TECO_SETPOINT_ACT"),
                  new UIEnumParam("CU5_PREAMP_TECO_SENSOR_ACT", null),
                  new UINumericParam("CU5_PREAMP_TECO_ACT_KP"),
                  new UINumericParam("CU5_PREAMP_TECO_ACT_TI"),
                  new UINumericParam("CU5_PREAMP_TECO_ACT_TD"),
                  new UINumericParam("CU5_PREAMP_HEATER_POWER"),
                }),
            new UIParamGroup("H7 Bottom Heater Controller", 1, 8, 1, 1,
               new UIField[] { 
                  new UIBooleanParam("CU5_BOTTOM_TECO_ENABLED"),
                  new UINumericParam("CU5_BOTTOM_TECO_SETPOINT"),
                  new UINumericParam("CU5_BOTTOM_TECO_KP"),
                  new UINumericParam("CU5_BOTTOM_TECO_TI"),
                  new UINumericParam("CU5_BOTTOM_TECO_TD"),
                  new UIBooleanParam("RESET_BOTTOM_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default"),
                  new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
                }),
             new UIParamGroup("H9 BSNL Heater Controller", 1, 9, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_BSNL_CO_STATE", "CU5_BSNL_CO_COMMAND", true),
                  new UIEnumParam("CU5_BSNL_CO_SENSOR_ACT", null),
                  new UINumericParam("CU5_BSNL_CO_SETPOINT_WARMUP"),
                  new UINumericParam("CU5_BSNL_HEATER_POWER"),
                }),
             new UIParamGroup("Valves", 2, 0, 1, 5,
                new UIField[] { 
                   new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
                   new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
                   new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
                   new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
                   new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
                   new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
                   new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B"),
                   new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
                   new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
                   new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
                   new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
                   new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE"),
                   new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
                   new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE"),
                   new UIRadioBooleanParam("CU5_V19_VT_CALIB"),
                }),
             new UIParamGroup("Digital Inputs", 2, 5, 1, 1, 
                new UIField[] { 
                  new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
                  new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
                  new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
                  new UIEnumParam("CU5_COMPRESSOR_STATE", null),
                  new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
                  new UINumericParam("TURBOPUMP_DRV_POWER"),
                  new UINumericParam("TURBOPUMP_TEMP_MOTOR"),
                }),
             new UIParamGroup("Digital Outputs (Switches)", 2, 6, 1, 1,
                 new UIField[] { 
                   new UIBooleanParam("CU5_SW2_RP_ON"),
                   new UIBooleanParam("CU5_SW3_TP_ON"),
                   new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
                   new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
                   new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
                   new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
                   new UIBooleanParam("CU5_SW12_MRI_ALARM"),
                   new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
                   coldheadRunParam,
                   new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
                   new UIBooleanParam("CU5_STAGE1_TECO_ENABLED"),
                   new UIBooleanParam("CU5_HX_TECO_ENABLED")
                 }),
             new UIParamGroup("Id Res", 2, 7, 1, 1,
                 new UIField[] { 
                    new UINumericParam("CU5_RID_CRP"),
                    new UINumericParam("CU5_RID_COMPRESSOR"),
                    new UINumericParam("CU5_RID_BOTTOM"),
                    new UINumericParam("CU5_RID_BSNL")
                  }),
                   new UIParamGroup("Email configuration", 2, 8, 1, 1,
               new UIField[] { 
                  new UIBooleanParam("CU5_EMAIL_UNEXP_WARMUP"),
                  new UIStringParam("JAC_SYSTEM_NAME",15).fallbackLabel("System name"),
                  new UIStringParam("JAC_EMAIL_SENDER_ADDRESS").fallbackLabel("Sender email address"),
                  new UIStringParam("JAC_EMAIL_OUTGOING_SERVER").fallbackLabel("Email outgoing server"),
                  new UINumericParam("JAC_EMAIL_PORT_NUMBER").fallbackLabel("Email server port number"),
                  new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME").fallbackLabel("Email account user name"),
                  new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD").fallbackLabel("Email account user password"),
                  new UIStringParam("JAC_EMAIL_ADDRESSES").fallbackLabel("Email addresses"),
                  new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION").fallbackLabel("Email encryption"),
                  new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD").fallbackLabel("Test email connection"),
                }),
                new UIParamGroup("Second ethernet adapter IP address configuration", 2, 9, 1, 1,
                        new UIField[] {
                            new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
                                    statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
                            new UIStringParam("JAC_SECOND_IP_ADDRESS",15).fallbackLabel("Actual IP address"),
                            jacSecondIpAddressStaticDhcpParam[1],
                            jacSecondIpAddressStatic[1],
                            jacSecondIpAddressStaticSubnetMask[1],
                            jacSecondIpAddressStaticGateway[1],
                            jacSecondIpAddressUseStaticDns[1],
                            jacSecondIpAddressStaticDns[1],
                            jacSecondIpAddressStaticAlternateDns[1],
                   }),
                   hiddenCompressorAnswerReceived
            );
      // The full developer layout is built only when statusTab.developerGui is set. The later
      // block tests the negation, so exactly one of the two blocks assigns developerView.
      if (statusTab.developerGui) {
        // Full developer view contents: detailed and BSNL state machines, reset buttons beside the
        // duty counters, and extra sensors such as N2 level and pressure, BSNL and board
        // temperatures. It also holds every valve including the V14 on and off outputs and V17,
        // heater resistances with all PID gain sets, vacuum check limits, and a Developer group
        // for buzzer, BSCI host and port, sample changer and logging options. Slot 2 of the IP
        // fields goes here, along with its own visible BSNL definition field (true). It holds no
        // hidden BSNL group, and its email fields and actual-address field carry no fallbackLabel.
        developerView =
            new UIView(
                new UIParamGroup("CU/5 State Machine", 0, 0, 1, 1, 1.0,
                        new UIField[] {
                                new UIEnumParam("CU5_FSM_STATE", "CU5_SERVICE_FSM_COMMAND"),
                                new UIEnumParam("CU5_DETAILED_STATE", null),
                                new UINumericParam("CU5_REMAINING_TIME"),
                                new UINumericParam("CU5_IMPROVE_VACUUM_TIME") }),
                new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1, 1.0,
                        new UIField[] {
                                new UIEnumParam("CU5_VACUUM_FSM_STATE", "CU5_VACUUM_COMMAND"),
                                new UIEnumParam("CU5_VACUUM_FSM_DETAILED_STATE", null) }),
                new UIParamGroup("BSNL  State Machine", 0, 2, 1, 1, 
                        new UIField[] {
                                new UIEnumParam("CU5_BSNL_ENABLED", "CU5_BSNL_COMMAND"),
                                new UIEnumParam("CU5_BSNL_FSM_STATE", null),
                                new UIEnumParam("CU5_BSNL_STATUS", null),
                                new UIStringParam("CU5_BSNL_ERROR_TEXT", 60),
                        }),
                new UIParamGroup("Duty Counters", 0, 3, 1, 1, 
                        new UIField[] {
                                new UIEnumParam("CU5_RESET_NEXT_SERVICE_TIME_STATE", "CU5_RESET_NEXT_SERVICE_TIME_COMMAND", UIEnumParam.DisplayType.BUTTONS),
                                new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
                                new UINumericParam("CU5_DUTY_HOURS"),
                                new UINumericParam("CU5_DUTY_CYCLES"),
                                new UINumericParam("CU5_TP_DUTY_HOURS"),
                                new UINumericParam("CU5_TP_DUTY_CYCLES"),
                                new UINumericParam("CU5_RP_DUTY_HOURS"),
                                new UINumericParam("CU5_RP_DUTY_CYCLES"),
                                new UIBooleanParam("CU5_RESET_PUMP_COUNTER", "Reset"),
                                new UINumericParam("CU5_COMPR_DUTY_HOURS"),
                                new UINumericParam("CU5_COLDH_DUTY_HOURS"),
                                new UIBooleanParam("CU5_RESET_COLDH_COUNTER", "Reset"),
                        }),
                new UIParamGroup("Sample Safety", 0, 4, 1, 1, 100000.0,
                        new UIField[] {    
                                new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
                                new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
                                new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
                                new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
                                new UINumericParam("CU5_BACKUP_GAS_TIME") }),
                new UIParamGroup("Sensors", 1, 0, 1, 5,
                        new UIField[] {
                                new UINumericParam("CU5_INSERT_TEMPERATURE"),
                                new UINumericParam("CU5_INSERT_TEMPERATURE_SW"),
                                new UINumericParam("CU5_STAGE1_TEMPERATURE"),
                                new UINumericParam("CU5_STAGE2_TEMPERATURE"),
                                new UINumericParam("CU5_CRP_VACUUM"),
                                new UINumericParam("CU5_PREAMP_TEMPERATURE"),
                                new UINumericParam("CU5_PREAMP_TEMPERATURE_SW"),
                                new UINumericParam("CU5_CCIN_TEMPERATURE"),
                                new UINumericParam("CU5_CCOUT_TEMPERATURE"),
                                new UINumericParam("CU5_WCIN_TEMPERATURE"),
                                new UINumericParam("CU5_WCOUT_TEMPERATURE"),
                                new UINumericParam("CU5_SAMPLE_TEMPERATURE"),
                                new UINumericParam("CU5_BOTTOM_TEMPERATURE"),
                                new UINumericParam("CU5_HESUP_PRESSURE"),
                                new UINumericParam("CU5_HERET_PRESSURE"),
                                new UINumericParam("CU5_CU_VACUUM"),
                                new UINumericParam("CU5_N2_LEVEL"),
                                new UIEnumParam("CU5_N2_LEVEL_STATE", null),
                                new UINumericParam("CU5_N2_PRESSURE"),
                                new UIEnumParam("CU5_N2_PRESSURE_STATE", null),
                                new UINumericParam("CU5_BSNL_TEMPERATURE"),
                                new UIEnumParam("CU5_BSNL_TEMPERATURE_STATE", null),
                                new UINumericParam("CU5_LCOUT_TEMPERATURE"),
                                new UIEnumParam("CU5_LCOUT_TEMPERATURE_STATE", null),
                                new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
                                new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
                                new UINumericParam("CU5_VT_GAS_PRESSURE"),
                                new UINumericParam("CU5_FAN1_SPEED"),
                                new UINumericParam("CU5_MRI_RF_WIN_TEMPERATURE"),
                                new UINumericParam("CU5_MRI_RF_WIN_LIM_TEMPERATURE"),
                                new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
                                new UINumericParam("CU5_RP_CURRENT"),
                                new UINumericParam("CU5_HX_CURRENT"),
                                new UINumericParam("CU5_CU5IO_BOARD_TEMPERATURE"),
                                new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
                                new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
                        }),
                new UIParamGroup("Valves", 2, 0, 1, 4,
                        new UIField[] {
                                new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
                                new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
                                new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
                                new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
                                new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
                                new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
                                new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B"),
                                new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
                                new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
                                new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
                                new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE"),
                                new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_ON"),
                                new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_OFF"),
                                new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
                                new UIRadioBooleanParam("CU5_V17_BSNL"),
                                new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
                                new UIRadioBooleanParam("CU5_V19_VT_CALIB"),
                                new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE")
                        }),
                new UIParamGroup("H7 Bottom Heater Controller", 2, 4, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CU5_BOTTOM_TECO_ENABLED"),
                                new UINumericParam("CU5_BOTTOM_TECO_SETPOINT"),
                                new UINumericParam("CU5_BOTTOM_TECO_KP"),
                                new UINumericParam("CU5_BOTTOM_TECO_TI"),
                                new UINumericParam("CU5_BOTTOM_TECO_TD"),
                                new UIBooleanParam("RESET_BOTTOM_PID_TO_DEFAULT", "Reset"),
                                new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
                                new UINumericParam("CU5_BOTTOM_HEATER_RESISTANCE")
                        }),
                new UIParamGroup("Digital Inputs", 3, 0, 1, 2,
                        new UIField[] {
                                new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
                                new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
                                new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
                                new UIEnumParam("CU5_COMPRESSOR_STATE", null),
                                new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
                                new UINumericParam("TURBOPUMP_DRV_POWER"),
                                new UINumericParam("TURBOPUMP_TEMP_MOTOR")
                        }),
                new UIParamGroup("Digital Outputs (Switches)", 3, 2, 1, 2,
                        new UIField[] {
                                new UIBooleanParam("CU5_SW2_RP_ON"),
                                new UIBooleanParam("CU5_SW3_TP_ON"),
                                new UIBooleanParam("CU5_SW6_PREAMP_OFF"),
                                new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
                                new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
                                new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
                                new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
                                new UIBooleanParam("CU5_SW12_MRI_ALARM"),
                                new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
                                new UIBooleanParam("CU5_SW20_TP_REM_PRIO"),
                                new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
                                new UIBooleanParam("CU5_STAGE1_TECO_ENABLED"),
                                new UIBooleanParam("CU5_HX_TECO_ENABLED")
                        }),
                new UIParamGroup("Id Res", 3, 4, 1, 1,
                        new UIField[] {
                                new UINumericParam("CU5_RID_CRP"),
                                new UINumericParam("CU5_RID_COMPRESSOR"),
                                new UINumericParam("CU5_RID_BOTTOM"),
                                new UINumericParam("CU5_RID_BSNL"),
                                new UINumericParam("CU5_RID_VBSNL"),
                        }),
                new UIParamGroup("Email configuration", 4, 0, 1, 3,
                        new UIField[] {
                                new UIStringParam("JAC_SYSTEM_NAME",15),
                                new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
                                new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
                                new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
                                new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
                                new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
                                new UIStringParam("JAC_EMAIL_ADDRESSES"),
                                new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
                                new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")
                        }),
                new UIParamGroup("Second ethernet adapter IP address configuration", 5, 0, 1, 3,
                                new UIField[] {
                                         new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
                                                 statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
                                        new UIStringParam("JAC_SECOND_IP_ADDRESS",15),
                                        jacSecondIpAddressStaticDhcpParam[2],
                                        jacSecondIpAddressStatic[2],
                                        jacSecondIpAddressStaticSubnetMask[2],
                                        jacSecondIpAddressStaticGateway[2],
                                        jacSecondIpAddressUseStaticDns[2],
                                        jacSecondIpAddressStaticDns[2],
                                        jacSecondIpAddressStaticAlternateDns[2],
                        }),
       new UIParamGroup("CU/5 Configuration",0, 5, 1, 1,
        new UIField[] {
            new UIServiceDefineBsnlSystemBooleanParam("CU5_DEFINE_BSNL_SYSTEM",true),
            new UIBooleanParam("CU5_COOLAFTER_BREAKDOWN_ON"),
            new UINumericParam("CU5_NUMBER_OF_FLUSH_LOOPS"),
            new UINumericParam("CU5_COMPR_FILL_TARGET"),
            new UINumericParam("CU5_COMPR_FILL_TARGET_ACT"),
            new UIEnumParam("CU5_TC_TYPE", "CU5_TC_TYPE"), 
            new UINumericParam("CU5_COOLDOWN_TIMEOUT"),
            new UINumericParam("CU5_ACTIVEWARMUP_TIMEOUT"),
            new UINumericParam("CU5_KEEP_WARM_TIME"),
            new UIEnumParam("CU5_CONTINUE_PUMPING_AFTER_WARMUP", "CU5_CONTINUE_PUMPING_AFTER_WARMUP"),
            new UIBooleanParam("CU5_INSERT_TEMP_AUTO_SUBSTITUTION"),
            new UIEnumParam("CU5_INSERT_TEMP_SENSOR", "CU5_INSERT_TEMP_SENSOR_SET"),
            new UIBooleanParam("CU5_INSERT_TEMP_REAL_ERROR_ENABLE"),
            new UINumericParam("CU5_INSERT_CC_OUT_DELTA"),
            new UIEnumParam("CU5_INSERT_T_CURVE", "CU5_INSERT_T_CURVE"),
            new UIEnumParam("PICS_INSERT_TEMP_CURVE", "PICS_INSERT_TEMP_CURVE"),
            new UIBooleanParam("CU5_PREAMP_TEMP_AUTO_SUBSTITUTION"),
            new UIEnumParam("CU5_PREAMP_TEMP_SENSOR", "CU5_PREAMP_TEMP_SENSOR_SET"),
            new UIBooleanParam("CU5_PREAMP_TEMP_REAL_ERROR_ENABLE"),
            new UINumericParam("CU5_PREAMP_WC_OUT_DELTA"),
            new UIBooleanParam("CU5_IGNORE_STAGE1_TEMP"),
            new UIBooleanParam("CU5_HAS_COLD_DISMOUNT"),
            new UIBooleanParam("CU5_COLD_DISMOUNT"),
            new UISafetyCalibParam("CU5_HEATER_SAFETY_TEMP_CAL"),
            new UINumericParam("CU5_HE_LEAK_TEST_MAX_DELTA")
         }),
         new UIParamGroup("H5 (H2) NMR Coil Heater Controller", 1, 5, 1, 1,
            new UIField[] { 
               new UIEnumParam("CU5_INSERT_TEMP_STATUS", null),
               new UIBooleanParam("CU5_INSERT_TECO_ENABLED"),
               new UIEnumParam("CU5_INSERT_TECO_PROCESS", "CU5_INSERT_TECO_PROCESS"),
               new UINumericParam("CU5_INSERT_TECO_SETPOINT"),
               new UIEnumParam("CU5_INSERT_TECO_SENSOR", "CU5_INSERT_TECO_SENSOR"),
               new UINumericParam("CU5_INSERT_TECO_SETPOINT_WARMUP"),
               new UIEnumParam("CU5_INSERT_TECO_SENSOR_WARMUP", "CU5_INSERT_TECO_SENSOR_WARMUP"),
               new UINumericParam("CU5_INSERT_HEATER_POWER"),
               new UINumericParam("CU5_INSERT_HEATER_RESISTANCE"),
               new UIBooleanParam("CU5_INSERT_TECO_POWER_MARGIN_MANUAL"),
               new UINumericParam("CU5_INSERT_TECO_POWER_MARGIN"),
               new UINumericParam("CU5_INSERT_TECO_MAX_SETPOINT"),
               new UIBooleanParam("CU5_INSERT_TECO_SP_MAN_ENABLED"),
               new UINumericParam("CU5_INSERT_TECO_SETPOINT_MANUAL"),
               new UIBooleanParam("CU5_AUTO_INS_SP_TUNE"),
               new UINumericParam("CU5_INSERT_TECO_KP_INSERT"),
               new UINumericParam("CU5_INSERT_TECO_TI_INSERT"),
               new UINumericParam("CU5_INSERT_TECO_TD_INSERT"),
               new UINumericParam("CU5_INSERT_TECO_KP_CCOUT"),
               new UINumericParam("CU5_INSERT_TECO_TI_CCOUT"),
               new UINumericParam("CU5_INSERT_TECO_TD_CCOUT"),
               new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_INSERT"),
               new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_INSERT"),
               new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_INSERT"),
               new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCIN"),
               new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCIN"),
               new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCIN"),
               new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCOUT"),
               new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCOUT"),
               new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCOUT"),
               new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_STAGE2"),
               new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_STAGE2"),
               new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_STAGE2"),
               new UIBooleanParam("RESET_INSERT_PID_TO_DEFAULT", "Reset")
             }),
         new UIParamGroup("H6 Preamp Heater Controller", 2, 5, 1, 1,
               new UIField[] { 
                  new UIEnumParam("CU5_PREAMP_TEMP_STATUS", null),
                  new UIBooleanParam("CU5_PREAMP_TECO_ENABLED"),
                  new UIEnumParam("CU5_PREAMP_TECO_PROCESS", "CU5_PREAMP_TECO_PROCESS"),
                  new UINumericParam("CU5_PREAMP_TECO_SETPOINT"),
                  new UIEnumParam("CU5_PREAMP_TECO_SENSOR", "CU5_PREAMP_TECO_SENSOR"),
                  new UINumericParam("CU5_PREAMP_TECO_SETPOINT_WARMUP"),
                  new UIEnumParam("CU5_PREAMP_TECO_SENSOR_WARMUP", "CU5_PREAMP_TECO_SENSOR_WARMUP"),
                  new UINumericParam("CU5_PREAMP_HEATER_POWER"),
                  new UINumericParam("CU5_PREAMP_HEATER_RESISTANCE"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_PREAMP"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_PREAMP"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_PREAMP"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_WCIN"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_WCIN"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_WCIN"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_WCOUT"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_WCOUT"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_WCOUT"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_PREAMP"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_PREAMP"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_PREAMP"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCIN"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCIN"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCIN"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCOUT"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCOUT"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCOUT"),
                  new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_STAGE1"),
                  new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_STAGE1"),
                  new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_STAGE1"),
                  new UIBooleanParam("RESET_PREAMP_PID_TO_DEFAULT", "Reset")
                }),
            new UIParamGroup("Vacuum Check", 2, 6, 1, 1,
               new UIField[] {
                   new UIBooleanParam("CU5_CRP_VAC_CHECK_BEFORE_CD"),
                   new UINumericParam("CRP_VAC_CHECK_MAX_INC"),
                   new UINumericParam("CRP_VAC_CHECK_INC_TIMEOUT"),
                   new UINumericParam("CRP_VAC_CHECK_DEC_TIME"),
                   new UINumericParam("CRP_VAC_CHECK_MAX_DEC"),
             }),
         new UIParamGroup("H9 BSNL Heater Controller", 3, 5, 1, 1,
               new UIField[] {
                  new UIBooleanParam("CU5_BSNL_CO_ENABLED"),
                  new UIEnumParam("CU5_BSNL_CO_PROCESS", "CU5_BSNL_CO_PROCESS"),
                  new UINumericParam("CU5_BSNL_CO_SETPOINT"),
                  new UIEnumParam("CU5_BSNL_CO_SENSOR", "CU5_BSNL_CO_SENSOR"),
                  new UINumericParam("CU5_BSNL_CO_SETPOINT_WARMUP"),
                  new UIEnumParam("CU5_BSNL_CO_SENSOR_WARMUP", "CU5_BSNL_CO_SENSOR_WARMUP"),
                  new UINumericParam("CU5_BSNL_HEATER_POWER"),
                  new UINumericParam("CU5_BSNL_HEATER_RESISTANCE"),
                  new UINumericParam("CU5_BSNL_CO_KP_PBSNL"),
                  new UINumericParam("CU5_BSNL_CO_TI_PBSNL"),
                  new UINumericParam("CU5_BSNL_CO_TD_PBSNL"),
                  new UINumericParam("CU5_BSNL_CO_KP_WARMUP_LCOUT"),
                  new UINumericParam("CU5_BSNL_CO_TI_WARMUP_LCOUT"),
                  new UINumericParam("CU5_BSNL_CO_TD_WARMUP_LCOUT"),
                  new UIBooleanParam("RESET_BSNL_PID_TO_DEFAULT", "Reset"),
                  new UIBooleanParam("CU5_BSNL_HQ_TECO_ENABLED"),
                  new UINumericParam("CU5_BSNL_HQ_TECO_SETPOINT")
               }),
            new UIParamGroup("Developer", 0, 6, 1, 1,
               new UIField[] { 
                  new UIBooleanParam("CU5_BUZZER_ENABLE"),
                  new UIBooleanParam("TURBOPUMP_LOG_COM_ERRORS"),
                  new UIBooleanParam("JAC_ALARM_OUTPUT"),
                  new UINumericParam("CU5_VALVE_HOLD_PWM"),
                  new UIStringParam("CU5_BSCI_HOST_IP"),
                  new UINumericParam("CU5_BSCI_PORT"),
                  new UIEnumParam("CU5_SAMPLE_CHANGER_STATUS", "CU5_SAMPLE_CHANGER_COMMAND", UIEnumParam.DisplayType.BUTTONS),
                  new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
                  new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING"),
            }),
            new UIParamGroup("Compressor Water Configuration", 1, 6, 1, 1, 
                    new UIField[] {
                        new UIEnumParam("CU5_COMPRESSOR_SUPERVION", "CU5_COMPRESSOR_SUPERVION"),
                        new UINumericParam("CU5_CCA_CONNECTION_MISSING_TIMEOUT"),
                        new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_MISSING_TIMEOUT"),
                        new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_WARNING_TIMEOUT"),
                        new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_ERROR_TIMEOUT"),
                        new UIBooleanParam("RESET_COMPR_TIMEOUTS_TO_DEFAULT", "Reset"),
                        
               }));   
      }
      // Reduced developer view, built when developerGui is false.
      if (!statusTab.developerGui) {
        // Holds the duty counters, each built with an extra false argument that the full developer
        // view does not pass. A Configuration group gathers the three reset actions with fallback
        // labels. The insert and preamp PID gains appear without the enable, process or power
        // fields, and of the BSNL gains only the warmup ones are included. The sensor-choice enums
        // get null as second name where the full view repeats the parameter name. The group list
        // ends with the same hidden BSNL group object used in userView.
        developerView =
            new UIView(
       new UIParamGroup("Duty Counters", 0, 0, 1, 1, 
               new UIField[] {
                  new UINumericParam("CU5_NEXT_SERVICE_DAYS", false),
                  new UINumericParam("CU5_DUTY_HOURS", false),
                  new UINumericParam("CU5_DUTY_CYCLES", false),
                  new UINumericParam("CU5_TP_DUTY_HOURS", false),
                  new UINumericParam("CU5_TP_DUTY_CYCLES", false),
                  new UINumericParam("CU5_RP_DUTY_HOURS", false),
                  new UINumericParam("CU5_RP_DUTY_CYCLES", false),
                  new UINumericParam("CU5_COMPR_DUTY_HOURS", false),
                  new UINumericParam("CU5_COLDH_DUTY_HOURS", false),
                 }),
      new UIParamGroup("Configuration", 0, 1, 1, 1,
             new UIField[] { 
                 new UIEnumParam("CU5_RESET_NEXT_SERVICE_TIME_STATE", "CU5_RESET_NEXT_SERVICE_TIME_COMMAND", UIEnumParam.DisplayType.BUTTONS).fallbackLabel("Reset service interval"),
                 new UIBooleanParam("CU5_RESET_PUMP_COUNTER", "Reset").fallbackLabel("Reset pump counters"),
                 new UIBooleanParam("CU5_RESET_COLDH_COUNTER", "Reset").fallbackLabel("Reset coldhead counter"),
                 new UINumericParam("CU5_HE_LEAK_TEST_MAX_DELTA"),
                 new UIBooleanParam("CU5_IGNORE_STAGE1_TEMP"),
                }),
          new UIParamGroup("H5 (H2) NMR Coil Heater Controller", 1, 0, 1, 2,
          new UIField[] { 
             new UINumericParam("CU5_INSERT_TECO_SETPOINT"),
             new UIEnumParam("CU5_INSERT_TECO_SENSOR", null),
             new UINumericParam("CU5_INSERT_TECO_KP_INSERT"),
             new UINumericParam("CU5_INSERT_TECO_TI_INSERT"),
             new UINumericParam("CU5_INSERT_TECO_TD_INSERT"),
             new UINumericParam("CU5_INSERT_TECO_KP_CCOUT"),
             new UINumericParam("CU5_INSERT_TECO_TI_CCOUT"),
             new UINumericParam("CU5_INSERT_TECO_TD_CCOUT"),
             
             new UINumericParam("CU5_INSERT_TECO_SETPOINT_WARMUP"),
             new UIEnumParam("CU5_INSERT_TECO_SENSOR_WARMUP", null),
             new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_INSERT"),
             new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_INSERT"),
             new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_INSERT"),
             new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCIN"),
             new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCIN"),
             new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCIN"),
             new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCOUT"),
             new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCOUT"),
             new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCOUT"),
             new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_STAGE2"),
             new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_STAGE2"),
             new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_STAGE2"),
             
             new UIBooleanParam("RESET_INSERT_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default")
             }),
          new UIParamGroup("H6 Preamp Heater Controller", 2, 0, 1, 2,
             new UIField[] { 
             new UINumericParam("CU5_PREAMP_TECO_SETPOINT"),
             new UIEnumParam("CU5_PREAMP_TECO_SENSOR", null),
             new UINumericParam("CU5_PREAMP_TECO_KP_PREAMP"),
             new UINumericParam("CU5_PREAMP_TECO_TI_PREAMP"),
             new UINumericParam("CU5_PREAMP_TECO_TD_PREAMP"),
             new UINumericParam("CU5_PREAMP_TECO_KP_WCIN"),
             new UINumericParam("CU5_PREAMP_TECO_TI_WCIN"),
             new UINumericParam("CU5_PREAMP_TECO_TD_WCIN"),
             new UINumericParam("CU5_PREAMP_TECO_KP_WCOUT"),
             new UINumericParam("CU5_PREAMP_TECO_TI_WCOUT"),
             new UINumericParam("CU5_PREAMP_TECO_TD_WCOUT"),
             
             new UINumericParam("CU5_PREAMP_TECO_SETPOINT_WARMUP"),
             new UIEnumParam("CU5_PREAMP_TECO_SENSOR_WARMUP", null),
             new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_PREAMP"),
             new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_PREAMP"),
             new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_PREAMP"),
             new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCIN"),
             new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCIN"),
             new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCIN"),
             new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCOUT"),
             new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCOUT"),
             new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCOUT"),
             new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_STAGE1"),
             new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_STAGE1"),
             new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_STAGE1"),
             new UIBooleanParam("RESET_PREAMP_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default")
             }),
         new UIParamGroup("H9 BSNL Heater Controller", 3, 0, 1, 2,
               new UIField[] {
                  new UINumericParam("CU5_BSNL_CO_KP_WARMUP_LCOUT"),
                  new UINumericParam("CU5_BSNL_CO_TI_WARMUP_LCOUT"),
                  new UINumericParam("CU5_BSNL_CO_TD_WARMUP_LCOUT"),
                  new UIBooleanParam("RESET_BSNL_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default")
               }),
           new UIParamGroup("Vacuum Check", 4, 0, 1, 2,
               new UIField[] {
                   new UIBooleanParam("CU5_CRP_VAC_CHECK_BEFORE_CD"),
                   new UINumericParam("CRP_VAC_CHECK_MAX_INC").fallbackLabel("Vac check vacuum increase"),
                   new UINumericParam("CRP_VAC_CHECK_INC_TIMEOUT").fallbackLabel("Vac check vacuum increase timeout"),
                   new UINumericParam("CRP_VAC_CHECK_DEC_TIME").fallbackLabel("Vac check vacuum decreasing rate"),
                   new UINumericParam("CRP_VAC_CHECK_MAX_DEC").fallbackLabel("Vac check max. vacuum decrease"),
             }),
        hiddenserviceDefineBsnlSystemGroup
            );
      }
    // Alternate views for BSNL systems
    Cu5BsnlStatusPanel bsnlStatusPanel = new Cu5BsnlStatusPanel(statusTab);
    // Constructs a second panel on the same statusTab only to take its views. After this
    // constructor, only this local variable has referred to it here. Its userView becomes the
    // alternate userView_.
    userView_ = bsnlStatusPanel.userView;
    // The BSNL panel's service view becomes the alternate serviceView_.
    serviceView_ = bsnlStatusPanel.serviceView;
    // The BSNL panel's developer view becomes the alternate developerView_, whichever developer
    // layout that panel built.
    developerView_ = bsnlStatusPanel.developerView;
   }

      
}
