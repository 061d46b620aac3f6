/*
 * Runs the scheduler's JavaFX screens and passes user actions to a Model that talks to the server.
 * The login handlers load the header, side and bottom FXML views with this instance as their
 * controller. They keep root, the panels and a daily and a weekly view in fields, and the schedule
 * buttons later reuse those fields to swap the center. The date buttons only change the Model's
 * date, while the form handlers read their controls and send requests through Model methods. Combo
 * boxes list Model.returnFormattedEmployeeNames, and a selected index maps back to an id through
 * Model.getIDbyIndex, so both depend on the same order of the model's employee list.
 */
package com.example.schedulerapp;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * One controller class backs several FXML views. Each FXMLLoader load that names it creates a
 * separate instance, with its own fields and its own Model, unless the loader's controller factory
 * hands it this one.
 */
public class Controller {
    /**
     * Injected when an FXML view with fx:id myBorderPane is loaded with this controller;
     * employeeLoginClicked uses it as root right after loading mainView.fxml.
     */
    @FXML
    BorderPane myBorderPane;

    /**
     * Shown by scheduleButtonClicked and hidden by paystubButtonClicked.
     */
    @FXML
    VBox leftSideButtons;

    @FXML
    public BorderPane rootBorderPane;

    /**
     * Set by viewStaffSidePanelClicked after viewEmployees.fxml is loaded on this instance, with
     * one formatted name per line.
     */
    @FXML
    TextArea employees;

    /*
     for adding staff popup
     */
    @FXML
    private TextField addFirstName;
    @FXML
    private TextField addLastName;

    /*
     for removing staff popup
     */
    @FXML
    private TextField removeID;

    /*
    for add shift popup
     */
    @FXML
    Button addShiftSubmitButton;
    /**
     * addShiftClicked loads the popup without a controller factory, so these controls are injected
     * into the popup's own Controller, and addShiftSubmitClicked reads them there.
     */
    @FXML
    DatePicker addShiftDatePicker;
    @FXML
    TextField addShiftStartTime;
    @FXML
    TextField addShiftEndTime;
    @FXML
    ComboBox addShiftEmployeeBox;
    @FXML
    HBox addShiftEmployeeHBox;
    /**
     * Filled by removeEmployeeBoxClicked; its item order matches the model's employee list minus
     * the header entry, which removeEmployeeClicked relies on.
     */
    @FXML
    ComboBox removeEmployeeBox;
    /**
     * Filled by addShiftTimeBoxClicked with four-digit strings from "0800" to "2330";
     * addShiftSubmitClicked parses them to ints.
     */
    @FXML
    ComboBox addShiftStartTimeBox;
    @FXML
    ComboBox addShiftEndTimeBox;
    /**
     * A null value makes jumpButtonClicked do nothing.
     */
    @FXML
    DatePicker jumpDatePicker;

    /**
     * Replaced on each addShiftClicked, so earlier popups stay open but are no longer referenced
     * here.
     */
    Stage popupStage;
    Scene popupScene;
    RafisWeirdClass rafisWeirdClass = new RafisWeirdClass();
    /**
     * Building the Model opens the socket during field initialization. If the connection fails,
     * the Model throws, and so does the loading of the view that names this controller.
     */
    Model model = new Model(System.getProperty("scheduler.host", "10.237.93.139"), 8989); // initialize

    /**
     * Null until a login handler creates them and gives them this instance's model.
     */
    DailyView dailyView;
    WeeklyView weeklyView;
    /**
     * Null until a login: managerLoginClicked sets a new BorderPane and employeeLoginClicked sets
     * myBorderPane.
     */
    BorderPane root;
    /**
     * These panels were loaded with this controller, and the schedule buttons put them back on
     * root.
     */
    Parent header;
    Parent sidePanel;
    Parent bottomPanel;

    // side buttons
    public void scheduleButtonClicked() throws IOException {
        // Shows the daily view first, then reveals the left buttons that paystubButtonClicked
        // hides.
        System.out.println("schedule button clicked");
        dailyScheduleButtonClicked();
        leftSideButtons.setVisible(true);
    }

    public void paystubButtonClicked() throws IOException {
        System.out.println("paystub button clicked");
        // Loaded without a factory, so the paystub view gets its own controller; only the center
        // of myBorderPane changes, which needs myBorderPane injected first.
        FXMLLoader fxmlLoader = new FXMLLoader(ScheduleApp.class.getResource("paystubView.fxml"));
        myBorderPane.setCenter(fxmlLoader.load());
        leftSideButtons.setVisible(false);
    }

    public void availabilityButtonClicked() {
        System.out.println("availability button clicked");
    }

    public void timeoffButtonClicked() {
        System.out.println("timeoff button clicked");
    }

    // schedule buttons
    public void dailyScheduleButtonClicked() throws IOException {
        System.out.println("daily schedule button clicked");
        // root is the manager's layout, or the employee's myBorderPane, set by a login on this
        // same instance.
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        root.setCenter(dailyView);
    }

    public void weeklyScheduleButtonClicked() throws Exception {
        System.out.println("weekly schedule button clicked");
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        root.setCenter(weeklyView);
    }

    public void pickupsButtonClicked() {
        System.out.println("pickups button clicked");
    }

    // middle buttons
    public void prevButtonClicked() {
        System.out.println("prev button clicked");
        // Only moves the model's date; the views redraw from it by themselves.
        model.datePrev();
    }

    public void jumpButtonClicked() {
        System.out.println("jump button clicked");
        if (jumpDatePicker.getValue() != null) {
            model.dateJump(jumpDatePicker.getValue());
        }
    }

    public void nextButtonClicked() {
        System.out.println("next button clicked");
        model.dateNext();
    }

    // add shift popup
    public void addShiftClicked() throws IOException {
        // No controller factory here, so the popup's handlers run on a new Controller with its own
        // Model connection, not on this one.
        FXMLLoader popupLoader = new FXMLLoader(getClass().getResource("addShiftPopup.fxml"));
        popupScene = new Scene(popupLoader.load(),500,500);
        popupStage = new Stage();
        popupStage.setScene(popupScene);
        popupStage.show();
    }

    /**
     * Rebuilds the items from the event source on every click, so any ComboBox wired to this
     * handler gets the current names.
     */
    public void populateEmployeeBox(MouseEvent event) {
        ArrayList<String> names = model.returnFormattedEmployeeNames();
        ObservableList<String> list = FXCollections.observableArrayList();
        names.forEach(employee -> list.add(employee));
        ComboBox box = (ComboBox) event.getSource();
        box.setItems(list);
    }

    public void addShiftSubmitClicked(MouseEvent event) {
        System.out.println("submit clicked");
        // The index goes to getIDbyIndex, which adds one to skip the header; for example, index 0
        // reads employees.get(1).
        int index = addShiftEmployeeBox.getSelectionModel().getSelectedIndex();
        // A time such as "0830" parses to 830, and Model.convertToShift pads it back to four
        // digits when shifts are read.
        String startTime = (String) addShiftStartTimeBox.getValue();
        String endTime = (String) addShiftEndTimeBox.getValue();
        LocalDate date = addShiftDatePicker.getValue();
        System.out.println(date.toString());
        // LocalDate.toString gives the yyyy-MM-dd form, for example 2021-01-05, which Model's date
        // lookups split on '-'.
        model.addShift(model.getIDbyIndex(index), date.toString(), Integer.parseInt(startTime), Integer.parseInt(endTime));
        System.out.println(model.getIDbyIndex(index)+"20210101"+Integer.parseInt(startTime)+Integer.parseInt(endTime));
    }


    //Initialize functions
    public void managerScheduleClicked(MouseEvent event) throws IOException {
        System.out.println("manager schedule clicked");
        // Rebuilds the whole manager screen through the login path, so new views replace the old
        // ones and the center returns to the weekly view.
        managerLoginClicked(event);
    }

    public void managerDailyScheduleClicked(MouseEvent mouseEvent) throws IOException {
        System.out.println("manager daily clicked");
        // Builds a fresh root but reuses the dailyView made by the login on this instance, the
        // controller of the manager's header.
        root = new BorderPane();
        // Loading with this controller again re-injects fx:id fields such as leftSideButtons with
        // the new nodes.
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        headerLoader.setControllerFactory(c -> this);
        header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("schedSidePanel.fxml"));
        sideLoader.setControllerFactory(c -> this);
        sidePanel = sideLoader.load();
        FXMLLoader bottomLoader = new FXMLLoader(getClass().getResource("schedBottomPanelManager.fxml"));
        bottomLoader.setControllerFactory(c -> this);
        bottomPanel = bottomLoader.load();

        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        root.setCenter(dailyView);

        // Takes the window of the clicked node, and the new Scene replaces the current one in that
        // same window.
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void removeEmployeeBoxClicked(MouseEvent event) {
        System.out.println("remove employee box clicked");
        populateEmployeeBox(event);
    }

    public void addShiftTimeBoxClicked(MouseEvent event) {
        System.out.println("add shift time box clicked");
        ArrayList<String> times = new ArrayList<>();
        // For i = 8 the loop adds "0800" and "0830" (zero-padded because i < 10), and for i = 23
        // it adds "2300" and "2330", for 32 entries in all.
        for (int i = 8; i < 24; i++) {
            String j = i+"00";
            String k = i+"30";
            if (i < 10) {
                j = "0" + j;
                k = "0" + k;
            }
            times.add(j);
            times.add(k);
        }
        ComboBox box = (ComboBox) event.getSource();
        ObservableList<String> list = FXCollections.observableArrayList(times);
        System.out.println(list);
        box.setItems(list);
    }




    public void managerLoginClicked(MouseEvent mouseEvent) throws IOException{
        // The manager flag is set on the model before the views that read it are created.
        model.setIsManager(true);
        root = new BorderPane();
        // The header, side and bottom panels act on this controller, its root, views and model.
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        headerLoader.setControllerFactory(c -> this);
        header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("schedSidePanel.fxml"));
        sideLoader.setControllerFactory(c -> this);
        sidePanel = sideLoader.load();
        FXMLLoader bottomLoader = new FXMLLoader(getClass().getResource("schedBottomPanelManager.fxml"));
        bottomLoader.setControllerFactory(c -> this);
        bottomPanel = bottomLoader.load();
        // The views are created after the panels load, so the handlers those panels trigger find
        // them on this instance.
        dailyView = new DailyView();
        dailyView.setModel(model);
        weeklyView = new WeeklyView();
        weeklyView.setModel(model);
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        // The manager screen opens on the weekly view; the employee screen shows no schedule until
        // a schedule button is pressed.
        root.setCenter(weeklyView);

        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void employeeLoginClicked(MouseEvent mouseEvent) throws IOException{
        FXMLLoader employeeLoader = new FXMLLoader(getClass().getResource("mainView.fxml"));
        // The main view acts on this controller; its myBorderPane is the root that the schedule
        // buttons fill.
        employeeLoader.setControllerFactory(c -> this);
        // The local root holds the loaded parent, and the field root is then pointed at
        // myBorderPane, which was injected during this load.
        Parent root = employeeLoader.load();
        this.root = myBorderPane;
        dailyView = new DailyView();
        dailyView.setModel(model);
        weeklyView = new WeeklyView();
        weeklyView.setModel(model);
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void mangerLogoutClicked(MouseEvent mouseEvent) throws IOException{
        // login.fxml is loaded without a factory, so the next login runs on a new Controller that
        // opens its own Model connection.
        FXMLLoader loginLoader = new FXMLLoader(getClass().getResource("login.fxml"));
        Parent root = loginLoader.load();
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void staffManagerClicked(MouseEvent mouseEvent) throws IOException{
        // None of these loaders uses a factory, so each view gets a separate Controller; this
        // instance's root, panels and views are unchanged.
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("addEmployee.fxml"));
        Parent grid = gridLoader.load();
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void editStaffSidePanelClicked(MouseEvent mouseEvent) throws IOException{
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("editEmployee.fxml"));
        Parent grid = gridLoader.load();
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void removeStaffSidePanelClicked(MouseEvent mouseEvent) throws IOException{
        System.out.println("remove staff side panel clicked");
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("removeEmployee.fxml"));
        Parent grid = gridLoader.load();
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void viewStaffSidePanelClicked(MouseEvent mouseEvent) throws IOException{
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("viewEmployees.fxml"));
        // This loader uses this controller, so the employees TextArea is injected before its text
        // is set below.
        gridLoader.setControllerFactory(c -> this);
        Parent grid = gridLoader.load();
        // The names are joined with newlines, one per line, in the model's list order.
        employees.setText(String.join("\n", model.returnFormattedEmployeeNames()));
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();
        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)(((Node) mouseEvent.getSource()).getScene().getWindow());
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void addEmployeeClicked(MouseEvent mouseEvent){
        // These fields belong to the controller created when addEmployee.fxml was loaded; the
        // request goes out as "addEmployee/first/last", and no list is refreshed here.
        String firstName = addFirstName.getText();
        String lastName = addLastName.getText();
//        add employee to database
        model.addEmployee(firstName,lastName);
        System.out.println("Employee " + firstName + " "+ lastName + " added to Staff. " +
                "Welcome " + firstName+ "!");
    }

    public void editEmployeeClicked(MouseEvent mouseEvent){

    }

    public void removeEmployeeClicked(MouseEvent mouseEvent){
        // The selected index maps to an id the same way as in addShiftSubmitClicked, and the id is
        // sent as a string.
        int index = removeEmployeeBox.getSelectionModel().getSelectedIndex();
        String id = String.valueOf(model.getIDbyIndex(index));
        model.removeEmployee(id);
        // Clearing the selection leaves no stale choice, and the next click on the box reloads the
        // names.
        removeEmployeeBox.getSelectionModel().clearSelection();
    }


}
