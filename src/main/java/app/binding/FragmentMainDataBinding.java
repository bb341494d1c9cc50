/*
 * Holds typed references to the views of the fragment_main_data layout so callers can reach each
 * widget without repeated lookups. inflate builds the view tree from that layout and hands it to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind resolves each
 * required child by resource ID in a fixed order. Only when every lookup succeeds does it pass the
 * results, by position, to the private constructor, which stores them in final public fields. A
 * missing child makes bind throw a NullPointerException naming the first ID not found, so no child
 * field of a built instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import team.rapo.configurator.R;

/**
 * Fulfils the ViewBinding contract through getRoot. Every field is final and set once in the
 * constructor, so an instance describes exactly one inflated tree. A new tree needs a new instance
 * from inflate or bind.
 */
public final class FragmentMainDataBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed only through getRoot. It is the very view bind received, not a
   * child found by ID, so bind never null-checks it the way it checks the other fields.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound to R.id.barrier2. A ConstraintLayout Barrier draws nothing itself; it sits at the
   * outermost edge of the views it references, so views constrained to it shift when those views
   * grow, shrink or are hidden.
   */
  @NonNull
  public final Barrier barrier2;

  /**
   * Bound to cv_fmd_connect_root. This card and the device, input, navigation and volt cards below
   * it all come from IDs with the cv_fmd_ prefix, so renaming one of those IDs in the layout means
   * changing its lookup in bind.
   */
  @NonNull
  public final MaterialCardView connectRootCard;

  @NonNull
  public final MaterialCardView deviceRootCard;

  @NonNull
  public final MaterialCardView inputRootCard;

  @NonNull
  public final MaterialCardView navigationRootCard;

  /**
   * Bound to br_navigation_part1_titles; the field name reorders the ID's words, so search by ID,
   * not by field name, when tracing it to the layout.
   */
  @NonNull
  public final Barrier navigationPart1TitlesBarrier;

  /**
   * Bound to gl_navigation_part2_titles. A Guideline is an invisible line that other views attach
   * constraints to; it shows no content.
   */
  @NonNull
  public final Guideline navigationPart2TitlesGuideline;

  /**
   * This and the next three barriers map to br_server0_gsg_bottom, br_server0_gsl_bottom,
   * br_server1_gsg_bottom and br_server1_gsl_bottom. All four are Barrier, so swapping two of them
   * in bind or in the constructor call still compiles and only shows up as wrong layout behaviour.
   */
  @NonNull
  public final Barrier server0GsgBottomBarrier;

  @NonNull
  public final Barrier server0GslBottomBarrier;

  @NonNull
  public final Barrier server1GsgBottomBarrier;

  @NonNull
  public final Barrier server1GslBottomBarrier;

  /**
   * Bound to cv_fmd_volt_root, the last of the cv_fmd_ cards.
   */
  @NonNull
  public final MaterialCardView voltRootCard;

  /**
   * Declared as a plain ImageView while several other icons are AppCompatImageView. The declared
   * type decides which API callers get without a cast, and the layout element must be that class
   * or a subclass.
   */
  @NonNull
  public final ImageView a0Icon;

  @NonNull
  public final TextView a0TitleText;

  @NonNull
  public final TextView a0ValText;

  @NonNull
  public final ImageView a1Icon;

  @NonNull
  public final TextView a1TitleText;

  @NonNull
  public final TextView a1ValText;

  /**
   * Declared as AppCompatImageView. findChildViewById casts its result unchecked, so if the
   * element with iv_active_sim is some other class, bind fails with a ClassCastException at the
   * assignment rather than with the missing-view error.
   */
  @NonNull
  public final AppCompatImageView activeSimIcon;

  @NonNull
  public final TextView activeSimTitleText;

  @NonNull
  public final TextView activeSimValText;

  @NonNull
  public final AppCompatImageView batteryVoltageIcon;

  @NonNull
  public final TextView batteryVoltageTitleText;

  @NonNull
  public final TextView batteryVoltageValText;

  @NonNull
  public final ImageView clockIcon;

  /**
   * Bound to tv_btn_show_map. It is a TextView field even though the ID and name mention a button,
   * so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView showMapButtonText;

  /**
   * The four connection header fields map to tv_connection_common_header, tv_connection_header,
   * tv_connection_server0_header and tv_connection_server1_header respectively.
   */
  @NonNull
  public final TextView connectionCommonHeaderText;

  @NonNull
  public final TextView connectionHeaderText;

  @NonNull
  public final TextView connectionServer0HeaderText;

  @NonNull
  public final TextView connectionServer1HeaderText;

  /**
   * coordinatesTitleText pairs with tv_coordinates_title and coordinatesIcon with iv_coordinates;
   * there is no coordinates value field, and values sit in the latitude, longitude and lock fields
   * instead.
   */
  @NonNull
  public final TextView coordinatesTitleText;

  @NonNull
  public final ImageView coordinatesIcon;

  @NonNull
  public final TextView deviceInfoHeaderText;

  @NonNull
  public final TextView deviceModelTitleText;

  @NonNull
  public final TextView deviceModelValText;

  @NonNull
  public final TextView deviceNameTitleText;

  @NonNull
  public final TextView deviceNameValText;

  /**
   * Title and value fields follow one pattern: a name ending in TitleText maps to an ID ending in
   * _title, and one ending in ValText maps to one ending in _val, as with tv_glonass_title and
   * tv_glonass_val here.
   */
  @NonNull
  public final TextView glonassTitleText;

  @NonNull
  public final TextView glonassValText;

  @NonNull
  public final TextView gpsTitleText;

  @NonNull
  public final TextView gpsValText;

  @NonNull
  public final AppCompatImageView gsmMainIcon;

  @NonNull
  public final TextView gsmMainTitleText;

  @NonNull
  public final TextView gsmMainValText;

  @NonNull
  public final TextView imeiTitleText;

  @NonNull
  public final TextView imeiValText;

  @NonNull
  public final TextView inputHeaderText;

  @NonNull
  public final AppCompatImageView lastPointIcon;

  @NonNull
  public final TextView lastPointTitleText;

  @NonNull
  public final TextView lastPointValText;

  @NonNull
  public final TextView latitudeTitleText;

  @NonNull
  public final TextView latitudeValText;

  /**
   * Bound to gl_connectivity_50_percent. Although it is a Guideline, it is declared among the text
   * fields, so its slot in the constructor's parameter list comes right after latitudeValText
   * rather than next to the other guideline.
   */
  @NonNull
  public final Guideline connectivity50PercentGuideline;

  /**
   * Bound to tv_lock_coordinates_val; unlike most ValText fields it has no matching TitleText
   * field in this class.
   */
  @NonNull
  public final TextView lockCoordinatesValText;

  @NonNull
  public final TextView longitudeTitleText;

  @NonNull
  public final TextView longitudeValText;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView navigationHeaderText;

  @NonNull
  public final AppCompatImageView powerVoltageIcon;

  @NonNull
  public final TextView powerVoltageTitleText;

  @NonNull
  public final TextView powerVoltageValText;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * hiding this one hides all its members at once without touching each view.
   */
  @NonNull
  public final Group activeSimGroup;

  @NonNull
  public final Group analogInput1Group;

  @NonNull
  public final Group batteryVoltageGroup;

  @NonNull
  public final Group gsmMainGroup;

  /**
   * Bound to gr_main_authorized_data; like the other Group fields, which views it controls is set
   * in the layout, not here.
   */
  @NonNull
  public final Group mainAuthorizedDataGroup;

  /**
   * Bound to cv_voltage. Despite the cv_ prefix it shares with the card IDs, it is typed
   * ConstraintLayout, so the layout element with that ID must be a ConstraintLayout or subclass
   * for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout voltageLayout;

  /**
   * The three server Group fields map to gr_server0_gs, gr_server1_connection and gr_server1_gs.
   */
  @NonNull
  public final Group server0GsGroup;

  @NonNull
  public final Group server1ConnectionGroup;

  @NonNull
  public final Group server1GsGroup;

  /**
   * The server text fields pair as title and value per server and suffix; for example
   * server1GsgValText comes from tv_server1_gsg_val.
   */
  @NonNull
  public final TextView server0GsgTitleText;

  @NonNull
  public final TextView server0GsgValText;

  @NonNull
  public final TextView server0GslTitleText;

  @NonNull
  public final TextView server0GslValText;

  @NonNull
  public final TextView server1ConnectedTitleText;

  @NonNull
  public final TextView server1ConnectedValText;

  @NonNull
  public final TextView server1GsgTitleText;

  @NonNull
  public final TextView server1GsgValText;

  @NonNull
  public final TextView server1GslTitleText;

  @NonNull
  public final TextView server1GslValText;

  /**
   * server1ConnectedIcon maps to iv_server1_connected, while serverConnectedIcon below maps to
   * iv_server_connected, with no index in either its name or its ID.
   */
  @NonNull
  public final AppCompatImageView server1ConnectedIcon;

  @NonNull
  public final AppCompatImageView serverConnectedIcon;

  @NonNull
  public final TextView serverConnectedTitleText;

  @NonNull
  public final TextView serverConnectedValText;

  /**
   * Bound to iv_signal_distorted, while the text pair beside it comes from tv_signal_status_title
   * and tv_signal_status_val, so icon and texts do not share an ID stem.
   */
  @NonNull
  public final AppCompatImageView signalDistortedIcon;

  @NonNull
  public final TextView signalStatusTitleText;

  @NonNull
  public final TextView signalStatusValText;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedTitleText;

  @NonNull
  public final TextView speedValText;

  @NonNull
  public final ImageView satelliteIcon;

  /**
   * Bound to tv_time_clock; timeValText below is the separate tv_time_val view.
   */
  @NonNull
  public final TextView timeClockText;

  @NonNull
  public final TextView timeValText;

  @NonNull
  public final TextView updateAvailableText;

  @NonNull
  public final ImageView validIcon;

  @NonNull
  public final TextView validTitleText;

  @NonNull
  public final TextView validValText;

  @NonNull
  public final TextView versionTitleText;

  @NonNull
  public final TextView versionValText;

  @NonNull
  public final TextView voltageHeaderText;

  /**
   * Bound to tv_state_val. This and the next four text fields (altitude, temperature, power,
   * second voltage) drop the ValText suffix even though their IDs end in _val.
   */
  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView altitudeText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final TextView secondVoltageText;

  /**
   * Bound to v_first_output and typed as plain View. Any view class satisfies its lookup, so it
   * can never cause a ClassCastException in bind, but callers get only View methods without a
   * cast.
   */
  @NonNull
  public final View firstOutputView;

  @NonNull
  public final View secondOutputView;

  /**
   * Bound to gr_extra_output_row. The last three fields are Groups whose names end in Row rather
   * than Group.
   */
  @NonNull
  public final Group extraOutputRow;

  @NonNull
  public final Group secondVoltageRow;

  @NonNull
  public final Group fullAccessSecondRow;

  /**
   * Takes every view by position, and the argument order in bind's call must match this list
   * exactly. Most parameters share the type TextView, so two swapped arguments compile silently
   * and bind the wrong widgets. Being private, it is reached only through bind, which guarantees
   * every argument is non-null.
   */
  private FragmentMainDataBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier2,
      @NonNull MaterialCardView connectRootCard, @NonNull MaterialCardView deviceRootCard,
      @NonNull MaterialCardView inputRootCard, @NonNull MaterialCardView navigationRootCard,
      @NonNull Barrier navigationPart1TitlesBarrier,
      @NonNull Guideline navigationPart2TitlesGuideline,
      @NonNull Barrier server0GsgBottomBarrier, @NonNull Barrier server0GslBottomBarrier,
      @NonNull Barrier server1GsgBottomBarrier, @NonNull Barrier server1GslBottomBarrier,
      @NonNull MaterialCardView voltRootCard, @NonNull ImageView a0Icon,
      @NonNull TextView a0TitleText, @NonNull TextView a0ValText, @NonNull ImageView a1Icon,
      @NonNull TextView a1TitleText, @NonNull TextView a1ValText,
      @NonNull AppCompatImageView activeSimIcon, @NonNull TextView activeSimTitleText,
      @NonNull TextView activeSimValText, @NonNull AppCompatImageView batteryVoltageIcon,
      @NonNull TextView batteryVoltageTitleText, @NonNull TextView batteryVoltageValText,
      @NonNull ImageView clockIcon, @NonNull TextView showMapButtonText,
      @NonNull TextView connectionCommonHeaderText, @NonNull TextView connectionHeaderText,
      @NonNull TextView connectionServer0HeaderText,
      @NonNull TextView connectionServer1HeaderText, @NonNull TextView coordinatesTitleText,
      @NonNull ImageView coordinatesIcon, @NonNull TextView deviceInfoHeaderText,
      @NonNull TextView deviceModelTitleText, @NonNull TextView deviceModelValText,
      @NonNull TextView deviceNameTitleText, @NonNull TextView deviceNameValText,
      @NonNull TextView glonassTitleText, @NonNull TextView glonassValText,
      @NonNull TextView gpsTitleText, @NonNull TextView gpsValText,
      @NonNull AppCompatImageView gsmMainIcon, @NonNull TextView gsmMainTitleText,
      @NonNull TextView gsmMainValText, @NonNull TextView imeiTitleText,
      @NonNull TextView imeiValText, @NonNull TextView inputHeaderText,
      @NonNull AppCompatImageView lastPointIcon, @NonNull TextView lastPointTitleText,
      @NonNull TextView lastPointValText, @NonNull TextView latitudeTitleText,
      @NonNull TextView latitudeValText, @NonNull Guideline connectivity50PercentGuideline,
      @NonNull TextView lockCoordinatesValText, @NonNull TextView longitudeTitleText,
      @NonNull TextView longitudeValText, @NonNull ImageView mapIcon,
      @NonNull TextView navigationHeaderText, @NonNull AppCompatImageView powerVoltageIcon,
      @NonNull TextView powerVoltageTitleText, @NonNull TextView powerVoltageValText,
      @NonNull Group activeSimGroup, @NonNull Group analogInput1Group,
      @NonNull Group batteryVoltageGroup, @NonNull Group gsmMainGroup,
      @NonNull Group mainAuthorizedDataGroup, @NonNull ConstraintLayout voltageLayout,
      @NonNull Group server0GsGroup, @NonNull Group server1ConnectionGroup,
      @NonNull Group server1GsGroup, @NonNull TextView server0GsgTitleText,
      @NonNull TextView server0GsgValText, @NonNull TextView server0GslTitleText,
      @NonNull TextView server0GslValText, @NonNull TextView server1ConnectedTitleText,
      @NonNull TextView server1ConnectedValText, @NonNull TextView server1GsgTitleText,
      @NonNull TextView server1GsgValText, @NonNull TextView server1GslTitleText,
      @NonNull TextView server1GslValText, @NonNull AppCompatImageView server1ConnectedIcon,
      @NonNull AppCompatImageView serverConnectedIcon,
      @NonNull TextView serverConnectedTitleText, @NonNull TextView serverConnectedValText,
      @NonNull AppCompatImageView signalDistortedIcon,
      @NonNull TextView signalStatusTitleText, @NonNull TextView signalStatusValText,
      @NonNull ImageView speedIcon, @NonNull TextView speedTitleText,
      @NonNull TextView speedValText, @NonNull ImageView satelliteIcon,
      @NonNull TextView timeClockText, @NonNull TextView timeValText,
      @NonNull TextView updateAvailableText, @NonNull ImageView validIcon,
      @NonNull TextView validTitleText, @NonNull TextView validValText,
      @NonNull TextView versionTitleText, @NonNull TextView versionValText,
      @NonNull TextView voltageHeaderText, @NonNull TextView stateText, @NonNull TextView altitudeText, @NonNull TextView temperatureText, @NonNull TextView powerText, @NonNull TextView secondVoltageText, @NonNull View firstOutputView, @NonNull View secondOutputView, @NonNull Group extraOutputRow, @NonNull Group secondVoltageRow, @NonNull Group fullAccessSecondRow) {
    // Each assignment only stores a reference. The views remain part of the tree under rootView,
    // so these fields are meaningful only while that tree is the one on screen.
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.connectRootCard = connectRootCard;
    this.deviceRootCard = deviceRootCard;
    this.inputRootCard = inputRootCard;
    this.navigationRootCard = navigationRootCard;
    this.navigationPart1TitlesBarrier = navigationPart1TitlesBarrier;
    this.navigationPart2TitlesGuideline = navigationPart2TitlesGuideline;
    this.server0GsgBottomBarrier = server0GsgBottomBarrier;
    this.server0GslBottomBarrier = server0GslBottomBarrier;
    this.server1GsgBottomBarrier = server1GsgBottomBarrier;
    this.server1GslBottomBarrier = server1GslBottomBarrier;
    this.voltRootCard = voltRootCard;
    this.a0Icon = a0Icon;
    this.a0TitleText = a0TitleText;
    this.a0ValText = a0ValText;
    this.a1Icon = a1Icon;
    this.a1TitleText = a1TitleText;
    this.a1ValText = a1ValText;
    this.activeSimIcon = activeSimIcon;
    this.activeSimTitleText = activeSimTitleText;
    this.activeSimValText = activeSimValText;
    this.batteryVoltageIcon = batteryVoltageIcon;
    this.batteryVoltageTitleText = batteryVoltageTitleText;
    this.batteryVoltageValText = batteryVoltageValText;
    this.clockIcon = clockIcon;
    this.showMapButtonText = showMapButtonText;
    this.connectionCommonHeaderText = connectionCommonHeaderText;
    this.connectionHeaderText = connectionHeaderText;
    this.connectionServer0HeaderText = connectionServer0HeaderText;
    this.connectionServer1HeaderText = connectionServer1HeaderText;
    this.coordinatesTitleText = coordinatesTitleText;
    this.coordinatesIcon = coordinatesIcon;
    this.deviceInfoHeaderText = deviceInfoHeaderText;
    this.deviceModelTitleText = deviceModelTitleText;
    this.deviceModelValText = deviceModelValText;
    this.deviceNameTitleText = deviceNameTitleText;
    this.deviceNameValText = deviceNameValText;
    this.glonassTitleText = glonassTitleText;
    this.glonassValText = glonassValText;
    this.gpsTitleText = gpsTitleText;
    this.gpsValText = gpsValText;
    this.gsmMainIcon = gsmMainIcon;
    this.gsmMainTitleText = gsmMainTitleText;
    this.gsmMainValText = gsmMainValText;
    this.imeiTitleText = imeiTitleText;
    this.imeiValText = imeiValText;
    this.inputHeaderText = inputHeaderText;
    this.lastPointIcon = lastPointIcon;
    this.lastPointTitleText = lastPointTitleText;
    this.lastPointValText = lastPointValText;
    this.latitudeTitleText = latitudeTitleText;
    this.latitudeValText = latitudeValText;
    // Stored at the position the constructor gives it, between the latitude and lock fields,
    // matching its parameter slot.
    this.connectivity50PercentGuideline = connectivity50PercentGuideline;
    this.lockCoordinatesValText = lockCoordinatesValText;
    this.longitudeTitleText = longitudeTitleText;
    this.longitudeValText = longitudeValText;
    this.mapIcon = mapIcon;
    this.navigationHeaderText = navigationHeaderText;
    this.powerVoltageIcon = powerVoltageIcon;
    this.powerVoltageTitleText = powerVoltageTitleText;
    this.powerVoltageValText = powerVoltageValText;
    this.activeSimGroup = activeSimGroup;
    this.analogInput1Group = analogInput1Group;
    this.batteryVoltageGroup = batteryVoltageGroup;
    this.gsmMainGroup = gsmMainGroup;
    this.mainAuthorizedDataGroup = mainAuthorizedDataGroup;
    this.voltageLayout = voltageLayout;
    this.server0GsGroup = server0GsGroup;
    this.server1ConnectionGroup = server1ConnectionGroup;
    this.server1GsGroup = server1GsGroup;
    this.server0GsgTitleText = server0GsgTitleText;
    this.server0GsgValText = server0GsgValText;
    this.server0GslTitleText = server0GslTitleText;
    this.server0GslValText = server0GslValText;
    this.server1ConnectedTitleText = server1ConnectedTitleText;
    this.server1ConnectedValText = server1ConnectedValText;
    this.server1GsgTitleText = server1GsgTitleText;
    this.server1GsgValText = server1GsgValText;
    this.server1GslTitleText = server1GslTitleText;
    this.server1GslValText = server1GslValText;
    this.server1ConnectedIcon = server1ConnectedIcon;
    this.serverConnectedIcon = serverConnectedIcon;
    this.serverConnectedTitleText = serverConnectedTitleText;
    this.serverConnectedValText = serverConnectedValText;
    this.signalDistortedIcon = signalDistortedIcon;
    this.signalStatusTitleText = signalStatusTitleText;
    this.signalStatusValText = signalStatusValText;
    this.speedIcon = speedIcon;
    this.speedTitleText = speedTitleText;
    this.speedValText = speedValText;
    this.satelliteIcon = satelliteIcon;
    this.timeClockText = timeClockText;
    this.timeValText = timeValText;
    this.updateAvailableText = updateAvailableText;
    this.validIcon = validIcon;
    this.validTitleText = validTitleText;
    this.validValText = validValText;
    this.versionTitleText = versionTitleText;
    this.versionValText = versionValText;
    this.voltageHeaderText = voltageHeaderText;
    // Adding a view to this binding takes five matching edits: a field, a constructor parameter,
    // an assignment here, a lookup in bind and an argument at the same position in bind's
    // constructor call.
    this.stateText = stateText;
    this.altitudeText = altitudeText;
    this.temperatureText = temperatureText;
    this.powerText = powerText;
    this.secondVoltageText = secondVoltageText;
    this.firstOutputView = firstOutputView;
    this.secondOutputView = secondOutputView;
    this.extraOutputRow = extraOutputRow;
    this.secondVoltageRow = secondVoltageRow;
    this.fullAccessSecondRow = fullAccessSecondRow;
  }

  /**
   * Returns the stored root. The NestedScrollView return type narrows ViewBinding's View, so
   * callers can use scrolling methods on it without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_main_data and binds it. When attachToParent is true the root is added to
   * parent; when false the caller must attach it, for example by returning it from a fragment.
   */
  @NonNull
  public static FragmentMainDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false so that parent can supply LayoutParams for the root's
    // layout attributes while inflate still returns the new root. With true, LayoutInflater would
    // return parent, and bind would then try to cast that to NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_main_data, parent, false);
    // Attaching is done here by hand after inflation. parent must be non-null whenever
    // attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attachment gives the same result as before it, since bind searches only
    // beneath root, not upward through parent.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView. The cast happens only in the final constructor call,
   * after every lookup has passed, so a missing child is reported before a wrong root type. For
   * example, a FrameLayout root lacking barrier2 yields the missing-view error, not a
   * ClassCastException.
   */
  @NonNull
  public static FragmentMainDataBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing leaves the block and is reported.
    int id;
    // A labelled block rather than a loop. Each break jumps past the return straight to the error
    // path, and falling out of the block is possible only through a break. Each step writes id
    // before its lookup, so after a break it holds exactly the ID that failed.
    missingId: {
      // Worked case: if barrier2 exists but br_navigation_part1_titles does not, the second check
      // breaks with id equal to R.id.br_navigation_part1_titles, and none of the later lookups are
      // attempted.
      id = R.id.barrier2;
      // findChildViewById looks beneath rootView for the ID and returns null when nothing matches.
      // Its generic result is cast to the local variable's type at this assignment.
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.br_navigation_part1_titles;
      Barrier navigationPart1TitlesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (navigationPart1TitlesBarrier == null) {
        break missingId;
      }

      id = R.id.br_server0_gsg_bottom;
      Barrier server0GsgBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (server0GsgBottomBarrier == null) {
        break missingId;
      }

      id = R.id.br_server0_gsl_bottom;
      Barrier server0GslBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (server0GslBottomBarrier == null) {
        break missingId;
      }

      id = R.id.br_server1_gsg_bottom;
      Barrier server1GsgBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (server1GsgBottomBarrier == null) {
        break missingId;
      }

      id = R.id.br_server1_gsl_bottom;
      Barrier server1GslBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (server1GslBottomBarrier == null) {
        break missingId;
      }

      // The five card lookups follow. Each result is assigned to a MaterialCardView, so an element
      // of another class with one of these IDs fails here with a ClassCastException.
      id = R.id.cv_fmd_connect_root;
      MaterialCardView connectRootCard = ViewBindings.findChildViewById(rootView, id);
      if (connectRootCard == null) {
        break missingId;
      }

      id = R.id.cv_fmd_device_root;
      MaterialCardView deviceRootCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceRootCard == null) {
        break missingId;
      }

      id = R.id.cv_fmd_input_root;
      MaterialCardView inputRootCard = ViewBindings.findChildViewById(rootView, id);
      if (inputRootCard == null) {
        break missingId;
      }

      id = R.id.cv_fmd_navigation_root;
      MaterialCardView navigationRootCard = ViewBindings.findChildViewById(rootView, id);
      if (navigationRootCard == null) {
        break missingId;
      }

      id = R.id.cv_fmd_volt_root;
      MaterialCardView voltRootCard = ViewBindings.findChildViewById(rootView, id);
      if (voltRootCard == null) {
        break missingId;
      }

      // The cv_voltage element is assigned to a ConstraintLayout local. This is where a type
      // mismatch between layout and field would surface.
      id = R.id.cv_voltage;
      ConstraintLayout voltageLayout = ViewBindings.findChildViewById(rootView, id);
      if (voltageLayout == null) {
        break missingId;
      }

      // Guideline lookups come after the cards and the ConstraintLayout, ordered by ID rather than
      // by the field order in the class. The first missing ID in this order is the one reported.
      id = R.id.gl_connectivity_50_percent;
      Guideline connectivity50PercentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (connectivity50PercentGuideline == null) {
        break missingId;
      }

      id = R.id.gl_navigation_part2_titles;
      Guideline navigationPart2TitlesGuideline = ViewBindings.findChildViewById(rootView, id);
      if (navigationPart2TitlesGuideline == null) {
        break missingId;
      }

      // Group lookups for gr_active_sim through gr_server1_gs run in ID order. gr_extra_output_row
      // and the two other Row groups are checked much later, near the end.
      id = R.id.gr_active_sim;
      Group activeSimGroup = ViewBindings.findChildViewById(rootView, id);
      if (activeSimGroup == null) {
        break missingId;
      }

      id = R.id.gr_analogInput1;
      Group analogInput1Group = ViewBindings.findChildViewById(rootView, id);
      if (analogInput1Group == null) {
        break missingId;
      }

      id = R.id.gr_battery_voltage;
      Group batteryVoltageGroup = ViewBindings.findChildViewById(rootView, id);
      if (batteryVoltageGroup == null) {
        break missingId;
      }

      id = R.id.gr_gsm_main;
      Group gsmMainGroup = ViewBindings.findChildViewById(rootView, id);
      if (gsmMainGroup == null) {
        break missingId;
      }

      id = R.id.gr_main_authorized_data;
      Group mainAuthorizedDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainAuthorizedDataGroup == null) {
        break missingId;
      }

      id = R.id.gr_server0_gs;
      Group server0GsGroup = ViewBindings.findChildViewById(rootView, id);
      if (server0GsGroup == null) {
        break missingId;
      }

      id = R.id.gr_server1_connection;
      Group server1ConnectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (server1ConnectionGroup == null) {
        break missingId;
      }

      id = R.id.gr_server1_gs;
      Group server1GsGroup = ViewBindings.findChildViewById(rootView, id);
      if (server1GsGroup == null) {
        break missingId;
      }

      // Icon lookups start here; each local's type, ImageView or AppCompatImageView, must be
      // satisfied by the layout element or the assignment throws.
      id = R.id.iv_a0;
      ImageView a0Icon = ViewBindings.findChildViewById(rootView, id);
      if (a0Icon == null) {
        break missingId;
      }

      id = R.id.iv_a1;
      ImageView a1Icon = ViewBindings.findChildViewById(rootView, id);
      if (a1Icon == null) {
        break missingId;
      }

      id = R.id.iv_active_sim;
      AppCompatImageView activeSimIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeSimIcon == null) {
        break missingId;
      }

      id = R.id.iv_battery_voltage;
      AppCompatImageView batteryVoltageIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryVoltageIcon == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.iv_coordinates;
      ImageView coordinatesIcon = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesIcon == null) {
        break missingId;
      }

      id = R.id.iv_gsm_main;
      AppCompatImageView gsmMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (gsmMainIcon == null) {
        break missingId;
      }

      id = R.id.iv_last_point;
      AppCompatImageView lastPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (lastPointIcon == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.iv_power_voltage;
      AppCompatImageView powerVoltageIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerVoltageIcon == null) {
        break missingId;
      }

      id = R.id.iv_satellite;
      ImageView satelliteIcon = ViewBindings.findChildViewById(rootView, id);
      if (satelliteIcon == null) {
        break missingId;
      }

      id = R.id.iv_server1_connected;
      AppCompatImageView server1ConnectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (server1ConnectedIcon == null) {
        break missingId;
      }

      id = R.id.iv_server_connected;
      AppCompatImageView serverConnectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (serverConnectedIcon == null) {
        break missingId;
      }

      id = R.id.iv_signal_distorted;
      AppCompatImageView signalDistortedIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalDistortedIcon == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.iv_valid;
      ImageView validIcon = ViewBindings.findChildViewById(rootView, id);
      if (validIcon == null) {
        break missingId;
      }

      // Text lookups start here, running in ID order from tv_a0_title onward. When several IDs are
      // missing, only the alphabetically earlier one in this block is reported.
      id = R.id.tv_a0_title;
      TextView a0TitleText = ViewBindings.findChildViewById(rootView, id);
      if (a0TitleText == null) {
        break missingId;
      }

      id = R.id.tv_a0_val;
      TextView a0ValText = ViewBindings.findChildViewById(rootView, id);
      if (a0ValText == null) {
        break missingId;
      }

      id = R.id.tv_a1_title;
      TextView a1TitleText = ViewBindings.findChildViewById(rootView, id);
      if (a1TitleText == null) {
        break missingId;
      }

      id = R.id.tv_a1_val;
      TextView a1ValText = ViewBindings.findChildViewById(rootView, id);
      if (a1ValText == null) {
        break missingId;
      }

      id = R.id.tv_active_sim_title;
      TextView activeSimTitleText = ViewBindings.findChildViewById(rootView, id);
      if (activeSimTitleText == null) {
        break missingId;
      }

      id = R.id.tv_active_sim_val;
      TextView activeSimValText = ViewBindings.findChildViewById(rootView, id);
      if (activeSimValText == null) {
        break missingId;
      }

      id = R.id.tv_battery_voltage_title;
      TextView batteryVoltageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (batteryVoltageTitleText == null) {
        break missingId;
      }

      id = R.id.tv_battery_voltage_val;
      TextView batteryVoltageValText = ViewBindings.findChildViewById(rootView, id);
      if (batteryVoltageValText == null) {
        break missingId;
      }

      // tv_btn_show_map is looked up in its alphabetical ID position, so it comes before the
      // connection headers even though its field is declared after clockIcon.
      id = R.id.tv_btn_show_map;
      TextView showMapButtonText = ViewBindings.findChildViewById(rootView, id);
      if (showMapButtonText == null) {
        break missingId;
      }

      id = R.id.tv_connection_common_header;
      TextView connectionCommonHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (connectionCommonHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_connection_header;
      TextView connectionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (connectionHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_connection_server0_header;
      TextView connectionServer0HeaderText = ViewBindings.findChildViewById(rootView, id);
      if (connectionServer0HeaderText == null) {
        break missingId;
      }

      id = R.id.tv_connection_server1_header;
      TextView connectionServer1HeaderText = ViewBindings.findChildViewById(rootView, id);
      if (connectionServer1HeaderText == null) {
        break missingId;
      }

      id = R.id.tv_coordinates_title;
      TextView coordinatesTitleText = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesTitleText == null) {
        break missingId;
      }

      id = R.id.tv_device_info_header;
      TextView deviceInfoHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_device_model_title;
      TextView deviceModelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelTitleText == null) {
        break missingId;
      }

      id = R.id.tv_device_model_val;
      TextView deviceModelValText = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelValText == null) {
        break missingId;
      }

      id = R.id.tv_device_name_title;
      TextView deviceNameTitleText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTitleText == null) {
        break missingId;
      }

      id = R.id.tv_device_name_val;
      TextView deviceNameValText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameValText == null) {
        break missingId;
      }

      id = R.id.tv_glonass_title;
      TextView glonassTitleText = ViewBindings.findChildViewById(rootView, id);
      if (glonassTitleText == null) {
        break missingId;
      }

      id = R.id.tv_glonass_val;
      TextView glonassValText = ViewBindings.findChildViewById(rootView, id);
      if (glonassValText == null) {
        break missingId;
      }

      id = R.id.tv_gps_title;
      TextView gpsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (gpsTitleText == null) {
        break missingId;
      }

      id = R.id.tv_gps_val;
      TextView gpsValText = ViewBindings.findChildViewById(rootView, id);
      if (gpsValText == null) {
        break missingId;
      }

      id = R.id.tv_gsm_main_title;
      TextView gsmMainTitleText = ViewBindings.findChildViewById(rootView, id);
      if (gsmMainTitleText == null) {
        break missingId;
      }

      id = R.id.tv_gsm_main_val;
      TextView gsmMainValText = ViewBindings.findChildViewById(rootView, id);
      if (gsmMainValText == null) {
        break missingId;
      }

      id = R.id.tv_imei_title;
      TextView imeiTitleText = ViewBindings.findChildViewById(rootView, id);
      if (imeiTitleText == null) {
        break missingId;
      }

      id = R.id.tv_imei_val;
      TextView imeiValText = ViewBindings.findChildViewById(rootView, id);
      if (imeiValText == null) {
        break missingId;
      }

      id = R.id.tv_input_header;
      TextView inputHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (inputHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_last_point_title;
      TextView lastPointTitleText = ViewBindings.findChildViewById(rootView, id);
      if (lastPointTitleText == null) {
        break missingId;
      }

      id = R.id.tv_last_point_val;
      TextView lastPointValText = ViewBindings.findChildViewById(rootView, id);
      if (lastPointValText == null) {
        break missingId;
      }

      id = R.id.tv_latitude_title;
      TextView latitudeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (latitudeTitleText == null) {
        break missingId;
      }

      id = R.id.tv_latitude_val;
      TextView latitudeValText = ViewBindings.findChildViewById(rootView, id);
      if (latitudeValText == null) {
        break missingId;
      }

      // tv_lock_coordinates_val is checked between the latitude and longitude lookups, so a
      // missing lock view hides a later missing longitude view from the error message.
      id = R.id.tv_lock_coordinates_val;
      TextView lockCoordinatesValText = ViewBindings.findChildViewById(rootView, id);
      if (lockCoordinatesValText == null) {
        break missingId;
      }

      id = R.id.tv_longitude_title;
      TextView longitudeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (longitudeTitleText == null) {
        break missingId;
      }

      id = R.id.tv_longitude_val;
      TextView longitudeValText = ViewBindings.findChildViewById(rootView, id);
      if (longitudeValText == null) {
        break missingId;
      }

      id = R.id.tv_navigation_header;
      TextView navigationHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_power_voltage_title;
      TextView powerVoltageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (powerVoltageTitleText == null) {
        break missingId;
      }

      id = R.id.tv_power_voltage_val;
      TextView powerVoltageValText = ViewBindings.findChildViewById(rootView, id);
      if (powerVoltageValText == null) {
        break missingId;
      }

      id = R.id.tv_server0_gsg_title;
      TextView server0GsgTitleText = ViewBindings.findChildViewById(rootView, id);
      if (server0GsgTitleText == null) {
        break missingId;
      }

      id = R.id.tv_server0_gsg_val;
      TextView server0GsgValText = ViewBindings.findChildViewById(rootView, id);
      if (server0GsgValText == null) {
        break missingId;
      }

      id = R.id.tv_server0_gsl_title;
      TextView server0GslTitleText = ViewBindings.findChildViewById(rootView, id);
      if (server0GslTitleText == null) {
        break missingId;
      }

      id = R.id.tv_server0_gsl_val;
      TextView server0GslValText = ViewBindings.findChildViewById(rootView, id);
      if (server0GslValText == null) {
        break missingId;
      }

      id = R.id.tv_server1_connected_title;
      TextView server1ConnectedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (server1ConnectedTitleText == null) {
        break missingId;
      }

      id = R.id.tv_server1_connected_val;
      TextView server1ConnectedValText = ViewBindings.findChildViewById(rootView, id);
      if (server1ConnectedValText == null) {
        break missingId;
      }

      id = R.id.tv_server1_gsg_title;
      TextView server1GsgTitleText = ViewBindings.findChildViewById(rootView, id);
      if (server1GsgTitleText == null) {
        break missingId;
      }

      id = R.id.tv_server1_gsg_val;
      TextView server1GsgValText = ViewBindings.findChildViewById(rootView, id);
      if (server1GsgValText == null) {
        break missingId;
      }

      id = R.id.tv_server1_gsl_title;
      TextView server1GslTitleText = ViewBindings.findChildViewById(rootView, id);
      if (server1GslTitleText == null) {
        break missingId;
      }

      id = R.id.tv_server1_gsl_val;
      TextView server1GslValText = ViewBindings.findChildViewById(rootView, id);
      if (server1GslValText == null) {
        break missingId;
      }

      id = R.id.tv_server_connected_title;
      TextView serverConnectedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (serverConnectedTitleText == null) {
        break missingId;
      }

      id = R.id.tv_server_connected_val;
      TextView serverConnectedValText = ViewBindings.findChildViewById(rootView, id);
      if (serverConnectedValText == null) {
        break missingId;
      }

      id = R.id.tv_signal_status_title;
      TextView signalStatusTitleText = ViewBindings.findChildViewById(rootView, id);
      if (signalStatusTitleText == null) {
        break missingId;
      }

      id = R.id.tv_signal_status_val;
      TextView signalStatusValText = ViewBindings.findChildViewById(rootView, id);
      if (signalStatusValText == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView speedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (speedTitleText == null) {
        break missingId;
      }

      id = R.id.tv_speed_val;
      TextView speedValText = ViewBindings.findChildViewById(rootView, id);
      if (speedValText == null) {
        break missingId;
      }

      id = R.id.tv_time_clock;
      TextView timeClockText = ViewBindings.findChildViewById(rootView, id);
      if (timeClockText == null) {
        break missingId;
      }

      id = R.id.tv_time_val;
      TextView timeValText = ViewBindings.findChildViewById(rootView, id);
      if (timeValText == null) {
        break missingId;
      }

      id = R.id.tv_update_available;
      TextView updateAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableText == null) {
        break missingId;
      }

      id = R.id.tv_valid_title;
      TextView validTitleText = ViewBindings.findChildViewById(rootView, id);
      if (validTitleText == null) {
        break missingId;
      }

      id = R.id.tv_valid_val;
      TextView validValText = ViewBindings.findChildViewById(rootView, id);
      if (validValText == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView versionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (versionTitleText == null) {
        break missingId;
      }

      id = R.id.tv_version_val;
      TextView versionValText = ViewBindings.findChildViewById(rootView, id);
      if (versionValText == null) {
        break missingId;
      }

      id = R.id.tv_voltage_header;
      TextView voltageHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (voltageHeaderText == null) {
        break missingId;
      }

      // From here the order stops following the IDs alphabetically. tv_state_val and the other
      // fields added at the end of the class are checked in declaration order, after
      // tv_voltage_header.
      id = R.id.tv_state_val;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tv_altitude_val;
      TextView altitudeText = ViewBindings.findChildViewById(rootView, id);
      if (altitudeText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_val;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.tv_power_val;
      TextView powerText = ViewBindings.findChildViewById(rootView, id);
      if (powerText == null) {
        break missingId;
      }

      id = R.id.tv_second_voltage_val;
      TextView secondVoltageText = ViewBindings.findChildViewById(rootView, id);
      if (secondVoltageText == null) {
        break missingId;
      }

      // Both output lookups assign to plain View locals, so only a missing ID, never a type
      // mismatch, can stop bind at these two steps.
      id = R.id.v_first_output;
      View firstOutputView = ViewBindings.findChildViewById(rootView, id);
      if (firstOutputView == null) {
        break missingId;
      }

      id = R.id.v_second_output;
      View secondOutputView = ViewBindings.findChildViewById(rootView, id);
      if (secondOutputView == null) {
        break missingId;
      }

      // The three Row groups are checked last. A layout lacking all three reports
      // gr_extra_output_row, the first of them reached.
      id = R.id.gr_extra_output_row;
      Group extraOutputRow = ViewBindings.findChildViewById(rootView, id);
      if (extraOutputRow == null) {
        break missingId;
      }

      id = R.id.gr_second_voltage_row;
      Group secondVoltageRow = ViewBindings.findChildViewById(rootView, id);
      if (secondVoltageRow == null) {
        break missingId;
      }

      // Reaching past this check means every required child was found, so the return below is the
      // only exit that yields an instance.
      id = R.id.gr_full_access_second_row;
      Group fullAccessSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (fullAccessSecondRow == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens here. A root of another type throws a
      // ClassCastException at this point, after every child lookup has already succeeded.
      return new FragmentMainDataBinding((NestedScrollView) rootView, barrier2, connectRootCard,
          deviceRootCard, inputRootCard, navigationRootCard, navigationPart1TitlesBarrier,
          navigationPart2TitlesGuideline, server0GsgBottomBarrier, server0GslBottomBarrier,
          server1GsgBottomBarrier, server1GslBottomBarrier, voltRootCard, a0Icon, a0TitleText,
          a0ValText, a1Icon, a1TitleText, a1ValText, activeSimIcon, activeSimTitleText,
          activeSimValText, batteryVoltageIcon, batteryVoltageTitleText, batteryVoltageValText,
          clockIcon, showMapButtonText, connectionCommonHeaderText, connectionHeaderText,
          connectionServer0HeaderText, connectionServer1HeaderText, coordinatesTitleText,
          coordinatesIcon, deviceInfoHeaderText, deviceModelTitleText, deviceModelValText,
          deviceNameTitleText, deviceNameValText, glonassTitleText, glonassValText, gpsTitleText,
          gpsValText, gsmMainIcon, gsmMainTitleText, gsmMainValText, imeiTitleText, imeiValText,
          inputHeaderText, lastPointIcon, lastPointTitleText, lastPointValText, latitudeTitleText,
          latitudeValText, connectivity50PercentGuideline, lockCoordinatesValText, longitudeTitleText,
          longitudeValText, mapIcon, navigationHeaderText, powerVoltageIcon, powerVoltageTitleText,
          powerVoltageValText, activeSimGroup, analogInput1Group, batteryVoltageGroup, gsmMainGroup,
          mainAuthorizedDataGroup, voltageLayout, server0GsGroup, server1ConnectionGroup,
          server1GsGroup, server0GsgTitleText, server0GsgValText, server0GslTitleText,
          server0GslValText, server1ConnectedTitleText, server1ConnectedValText, server1GsgTitleText,
          server1GsgValText, server1GslTitleText, server1GslValText, server1ConnectedIcon,
          serverConnectedIcon, serverConnectedTitleText, serverConnectedValText, signalDistortedIcon,
          signalStatusTitleText, signalStatusValText, speedIcon, speedTitleText, speedValText,
          satelliteIcon, timeClockText, timeValText, updateAvailableText, validIcon, validTitleText,
          validValText, versionTitleText, versionValText, voltageHeaderText, stateText, altitudeText, temperatureText, powerText, secondVoltageText, firstOutputView, secondOutputView, extraOutputRow, secondVoltageRow, fullAccessSecondRow);
    }
    // Turns the failing numeric ID back into its full resource name, in package:type/entry form.
    // For example, a missing tv_gps_val gives a name ending in id/tv_gps_val.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message is the fixed prefix followed
    // by the resource name, such as the prefix plus the name ending in id/tv_gps_val, so the log
    // shows which layout entry to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
