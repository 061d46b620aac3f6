package com.example.schedulerapp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Client-side cache of server data as raw strings, plus the current date and user. Employees read
 * as "id.first.last" and shifts as "id.date.start.end", and each list is expected to begin with a
 * header entry.
 */
public class Model {
    private PrintWriter writer;
    private Socket socket;
    protected ArrayList<String> shifts;
    protected ArrayList<String> employees;
    public LocalDate date = LocalDate.now();
    private boolean isManager = false;
    private int thisEmployee;
    private int selectedEmployee;

    public Model(String hostname, int port) {
        shifts = new ArrayList<>();
        employees = new ArrayList<>();
        try {
            InetAddress ip = InetAddress.getByName(hostname);
            socket = new Socket(ip, port);
            System.out.println("Connected to the scheduling server");
            // The listener gets this Model and starts before writer is set. Any failure in this
            // block is thrown on, so no Model is left without a writer.
            ReceiveThread listener = new ReceiveThread(socket, this);
            listener.start();
            OutputStream output = socket.getOutputStream();
            // Autoflush makes each println go to the server at once.
            writer = new PrintWriter(output, true);  // automatically flushes for us
        } catch (UnknownHostException error) {
            System.out.println("Server not found: " + error.getMessage());
            throw new UncheckedIOException(error);
        } catch (IOException error) {
            System.out.println("I/O Error: " + error.getMessage());
            throw new UncheckedIOException(error);
        }
    }
    public void setIsManager(boolean manager) {
        this.isManager = manager;
    }

    public boolean getIsManager() {
        return isManager;
    }

    /**
     * Also resets the selected employee to the user's own id.
     */
    public void setThisEmployee(int id) {
        this.thisEmployee = id;
        this.selectedEmployee = id;
    }

    public int getThisEmployee() {
        return thisEmployee;
    }

    public void setSelectedEmployee(int id) {
        this.selectedEmployee = id;
    }

    public int getSelectedEmployee() {
        return this.selectedEmployee;
    }

    public void dateNext() {
        // date anchors both getDailySchedule and getWeeklySchedule.
        this.date = this.date.plusDays(1);
    }

    public void datePrev() {
        this.date = this.date.minusDays(1);
    }

    public void dateJump(LocalDate date) {
        this.date = date;
    }

    void getAllEmployees() {
    }

    /**
     * requests all shifts from the server
     */
    void updateAllShifts() {
        writer.println("allShifts");
    }

    /**
     * requests all employees from the server
     */
    void updateAllEmployees() {
        writer.println("allEmployees");
    }

    /**
     * requests the server to add an employee to database
     * @param first_name the new employee's first name
     * @param last_name = the new employee's last name
     */
    void addEmployee(String first_name, String last_name) {
        writer.println("addEmployee/" + first_name + "/" + last_name);
    }

    /**
     * requests the server to remove an employee from database
     * @param employeeID = the employee's ID to remove
     */
    void removeEmployee(String employeeID) {
        writer.println("removeEmployee/" + employeeID);
    }

    void printAllEmployees() {
        System.out.println(this.employees);
    }

    /*
    returns the first and last name of the employee record with the given id
     */
    String getEmployeeByID(int id) {
        // Returns a message string, not null, when the list is empty.
        if (employees.isEmpty()) {
            return "No Employees";
        }
        //search returns first found, employees hopefully have unique IDs
        String[] eSplit;
        for (String e : employees) {
            //skip the header entry (allEmployees)
            if (!e.equals("allEmployees")) {
                // split takes a regex, so the dot is escaped; a bare "." would match every
                // character.
                eSplit = e.split("\\.");
                try {
                    // The first match wins, and entries whose id does not parse are skipped with a
                    // message.
                    if (Integer.parseInt(eSplit[0]) == id) {
                        return eSplit[1] + " " + eSplit[2];
                    }
                } catch (NumberFormatException exception) {
                    System.out.println("getEmployeeByID: string cannot be integer parsed");
                }
            }
        }
        //failed case occurs if no employee matches search
        return "No Employee with that ID";
    }

    /**
     * requests the server to add a new shift to the database
     * @param id
     * @param date
     * @param start
     * @param end
     */
    void addShift(int id, String date, int start, int end) {
        writer.println("addShift/"+id+"/"+date+"/"+start+"/"+end);
    }

    void removeShift(int shiftID) {
        writer.println("removeShift/"+shiftID);
    }

    void printAllShifts() {
        System.out.println(this.shifts);
    }

    /**
     * functions below just return arraylists
     *      do not include header
     *      will return empty lists if nothing written corresponds to date
     */
    ArrayList<String> getShiftsByDay(String date) {
        // date must be "YYYY-MM-DD". Parts are compared as ints, so "2021-1-5" matches
        // "2021-01-05".
        String[] split = date.split("-");
        ArrayList<String> output = new ArrayList<>();

        for (String shift : shifts) {
            //skip the header entry (allShifts)
            if (!shift.equals("allShifts")) {
                String[] shiftSplit = shift.split("\\.");
                String[] dateSplit = shiftSplit[1].split("-");
                try {
                    if (Integer.parseInt(split[0]) == Integer.parseInt(dateSplit[0]) &&
                            Integer.parseInt(split[1]) == Integer.parseInt(dateSplit[1]) &&
                            Integer.parseInt(split[2]) == Integer.parseInt(dateSplit[2])) {
                        output.add(shift);
                    }
                } catch (Exception e) {
                    System.out.println("Error: Parsing string to int");
                }
            }
        }
        return output;
    }

    //inclusive
    ArrayList<String> getShiftsByWeek(String startOfWeek, String endOfWeek) {
        String[] startSplit = startOfWeek.split("-");
        String[] endSplit = endOfWeek.split("-");
        ArrayList<String> output = new ArrayList<>();
        for (String shift : shifts) {
            //skip the header entry (allShifts)
            if (!shift.equals("allShifts")) {
                String[] shiftSplit = shift.split("\\.");
                String[] dateSplit = shiftSplit[1].split("-");
                try {
                    // All three dates are parsed again for each shift. A bad start or end makes
                    // every shift fall into the catch.
                    LocalDate shiftDate = LocalDate.of(Integer.parseInt(dateSplit[0]),
                            Integer.parseInt(dateSplit[1]), Integer.parseInt(dateSplit[2]));
                    LocalDate startDate = LocalDate.of(Integer.parseInt(startSplit[0]),
                            Integer.parseInt(startSplit[1]), Integer.parseInt(startSplit[2]));
                    LocalDate endDate = LocalDate.of(Integer.parseInt(endSplit[0]),
                            Integer.parseInt(endSplit[1]), Integer.parseInt(endSplit[2]));
                    // Both ends are inclusive.
                    if (!shiftDate.isBefore(startDate) && !shiftDate.isAfter(endDate)) {
                        output.add(shift);
                    }
                } catch (Exception e) {
                    System.out.println("Error: Parsing string to int");
                }
            }
        }
        return output;
    }

    public ArrayList<Shift> getWeeklySchedule() {
        // Weeks run Sunday to Saturday. Wednesday (3) gives start date-3 and end date+3. Sunday
        // (7) would give date-7, so it starts at date itself and ends at date+6.
        int today = date.getDayOfWeek().getValue();//Mon = 1.....Sun = 7; getDayOfWeek -> DayOfWeek enum; getValue -> int
        String start;
        String end;
        if (today == 7) {//if Sunday, must go forward 6; if we subtract first -> bad
            start = date.toString();//backend gives YYYY-MM-DD; toString gives manner
            end = date.plusDays(6).toString();//move 6 additional days
        } else {
            start = date.minusDays(today).toString();
            end = date.plusDays(6-today).toString();
        }
        return convertToShift(getShiftsByWeek(start, end));
    }

    public ArrayList<Shift> getDailySchedule() {
        return convertToShift(getShiftsByDay(date.toString()));
    }

    protected ArrayList<Shift> convertToShift(ArrayList<String> input) {
        // Parses the date joined to "HHmm", e.g. "2021-01-05" + "0830".
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-ddHHmm");
        ArrayList<Shift> output = new ArrayList<>();
        //for each shift, construct as appropriate object
        for (String dbShift : input) {
            // index 0 = employeeID; index 1 = date; index 2 = start; index 3 = end
            String[] strings = dbShift.split("\\.");
            int id = Integer.parseInt(strings[0]);
            // Times are padded to four digits, e.g. 830 becomes "0830" and 0 becomes "0000".
            while (strings[2].length() < 4) {
                strings[2] = ("0" + strings[2]);
            }
            while (strings[3].length() < 4) {
                strings[3] = ("0" + strings[3]);
            }
            LocalDateTime start = LocalDateTime.parse((strings[1] + strings[2]), formatter);
            LocalDateTime end = LocalDateTime.parse((strings[1] + strings[3]), formatter);
            output.add(new Shift(id, start, end));
        }
        return output;
    }

    /**
     * @param id the Employee's id
     * @return an arraylist strings representing all of the employee's shifts
     */
    ArrayList<String> getEmployeeShifts(String id) {
        ArrayList<String> output = new ArrayList<>();
        for (String shift : shifts) {
            //shiftSplit[0] = employeeID
            String[] shiftSplit = shift.split("\\.");
            // Compares ids as strings, so "07" does not match "7"; the header entry is not
            // skipped.
            if (shiftSplit[0].equals(id)) {
                output.add(shift);
            }
        }
        return output;
    }

    void getEmployeeShiftsByWeek() {

    }

    void logOut() {
        // The logout message is sent before closing so that it reaches the server.
        writer.println("logout");
        try {
            socket.close();
        } catch (IOException ex) {
            System.out.println("Error: Failed to close socket");
        }
    }

    public static void main(String args[]) {
        String hostname = "localhost";
        int port = 8989;
        Model client = new Model(hostname, port);
        System.out.print("Retrieving Data");

        //.isEmpty on both arrays, assumes they are being filled non-consecutively
        while (client.employees.isEmpty() && client.shifts.isEmpty()) {
            System.out.print(".");
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                System.out.println("Error: ScheduleClient main. Interrupted while retrieving data ");
            }
        }
        System.out.println();
        System.out.println("Data retrieved.");
        System.out.println("ScheduleClient is ready to use!");
    }

    public ArrayList<String> returnFormattedEmployeeNames(){
        ArrayList<String> result = new ArrayList<>();
        // The clone lets remove(0) drop the header without changing employees. An empty list makes
        // remove(0) throw.
        ArrayList<String> temp = (ArrayList<String>)this.employees.clone();
        String tempName = "";
        temp.remove(0);
        for(int i = 0; i < temp.size(); i++){
            String[] templist = temp.get(i).split("\\.");
            // Joins fields 1 and 2 with a space, e.g. "7.Ann.Lee" becomes "Ann Lee".
            for(int j = 0; j<3;j++){
                if(j == 1 || j==2) {
                    tempName += templist[j];
                }
                if(j==1){
                    tempName += " ";
                }
            }
            result.add(tempName);
            tempName = "";
        }
        System.out.println(result);
        return result;
    }

    /**
     * index is a position in returnFormattedEmployeeNames, so +1 steps past the header.
     */
    public int getIDbyIndex(int index){
        // index + 1 skips the header entry
        String tempEmployee = this.employees.get(index+1);
        String[] splitString = tempEmployee.split("\\.");
        return Integer.parseInt(splitString[0]);
    }
}
