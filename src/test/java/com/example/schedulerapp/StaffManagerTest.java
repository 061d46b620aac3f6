/*
 * Runs the manager's staff pages through TestFX and checks the results against the base class's
 * own Model, which follows the server. It covers adding and removing employees through the forms,
 * listing the staff, opening the edit page, and the header's Schedule and Logout buttons. Server
 * changes come back asynchronously, so those checks poll with waitFor.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.TextArea;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class StaffManagerTest extends StandIn {
    @Start
    void start(Stage stage) throws Exception {
        new ScheduleApp().start(stage);
    }

    /**
     * Server entries read id.First.Last, so matching the end, e.g. ".Cy.Dee", ignores whatever id
     * the server gave.
     */
    static boolean listed(String entryEnd) {
        return server.employees.stream().anyMatch(employee -> employee.endsWith(entryEnd));
    }

    @Test
    void employeeAddedThroughTheFormReachesTheServer(FxRobot robot) throws Exception {
        robot.clickOn("Manager Login").clickOn("Staff");
        robot.clickOn("#addFirstName").write("Cy").clickOn("#addLastName").write("Dee");
        robot.clickOn("Add Employee");
        // The added employee travels to the server and back to the test's Model as a new list,
        // hence the wait.
        waitFor(() -> listed(".Cy.Dee"));
    }

    @Test
    void employeePickedAndRemovedLeavesTheServer(FxRobot robot) throws Exception {
        // Bo Kim is added straight through the test's Model, so the remove form has someone
        // besides Ann Lee to pick.
        server.addEmployee("Bo", "Kim");
        waitFor(() -> listed(".Bo.Kim"));
        robot.clickOn("Manager Login").clickOn("Staff").clickOn("Remove Staff");
        robot.clickOn("#removeEmployeeBox").clickOn("Bo Kim").clickOn("Remove Employee");
        // This passes once the list the server sends after the removal no longer holds Bo Kim.
        waitFor(() -> !listed(".Bo.Kim"));
    }

    @Test
    void staffListShowsTheServersEmployees(FxRobot robot) {
        robot.clickOn("Manager Login").clickOn("Staff").clickOn("View Staff");
        // The staff text area must hold the server's names, one per line, in the server's order.
        assertEquals(String.join("\n", server.returnFormattedEmployeeNames()),
                robot.lookup("#employees").queryAs(TextArea.class).getText());
    }

    @Test
    void editPageOpens(FxRobot robot) {
        robot.clickOn("Manager Login").clickOn("Staff").clickOn("Edit Staff");
        // tryQuery only checks that a node showing the text Edit Employee exists.
        assertTrue(robot.lookup("Edit Employee").tryQuery().isPresent());
    }

    @Test
    void headerGoesBackToTheScheduleAndLogsOut(FxRobot robot) throws Exception {
        robot.clickOn("Manager Login").clickOn("Staff").clickOn("Schedule");
        // Schedule from the staff page returns to the weekly view, as after login.
        assertInstanceOf(WeeklyView.class, shown(robot, "Ann Lee\n08:00 - 16:30").getParent().getParent());
        robot.clickOn("Logout");
        // After logout, the login screen's Manager Login button can be found again.
        assertTrue(robot.lookup("Manager Login").tryQuery().isPresent());
    }
}
