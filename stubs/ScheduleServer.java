// Stand-in for the scheduling server, not the real one: it keeps employees and shifts in memory
// only and speaks the app's line protocol. Run: java stubs/ScheduleServer.java [port], 8989 if none.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ScheduleServer {
    static final List<String> employees = new ArrayList<>();
    static final List<String> shifts = new ArrayList<>();
    static final List<PrintWriter> clients = new ArrayList<>();
    static int nextId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8989;
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("ScheduleServer stand-in listening on port " + port);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void serve(Socket socket) {
        PrintWriter out = null;
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            out = new PrintWriter(socket.getOutputStream(), true);
            synchronized (ScheduleServer.class) {
                clients.add(out);
                out.println(list("allEmployees", employees));
                out.println(list("allShifts", shifts));
            }
            String line;
            while ((line = in.readLine()) != null && !line.equals("logout")) {
                handle(line.split("/", -1), out);
            }
        } catch (IOException error) {
            System.out.println("Client left: " + error.getMessage());
        } finally {
            synchronized (ScheduleServer.class) {
                clients.remove(out);
            }
        }
    }

    // Messages that don't parse are ignored.
    static synchronized void handle(String[] parts, PrintWriter out) {
        switch (parts[0]) {
            case "allEmployees" -> out.println(list("allEmployees", employees));
            case "allShifts" -> out.println(list("allShifts", shifts));
            case "addEmployee" -> {
                if (parts.length == 3 && !parts[1].isEmpty() && !parts[2].isEmpty()) {
                    employees.add(nextId++ + "." + parts[1] + "." + parts[2]);
                    broadcast(list("allEmployees", employees));
                }
            }
            case "removeEmployee" -> {
                if (parts.length == 2 && employees.removeIf(e -> e.startsWith(parts[1] + "."))) {
                    broadcast(list("allEmployees", employees));
                }
            }
            case "addShift" -> {
                try {
                    shifts.add(Integer.parseInt(parts[1]) + "." + LocalDate.parse(parts[2]) + "."
                            + Integer.parseInt(parts[3]) + "." + Integer.parseInt(parts[4]));
                    broadcast(list("allShifts", shifts));
                } catch (RuntimeException unparsed) {
                    System.out.println("Ignored: " + String.join("/", parts));
                }
            }
            default -> System.out.println("Ignored: " + String.join("/", parts));
        }
    }

    static String list(String header, List<String> entries) {
        List<String> line = new ArrayList<>(List.of(header));
        line.addAll(entries);
        return String.join("/", line);
    }

    static void broadcast(String line) {
        for (PrintWriter client : clients) {
            client.println(line);
        }
    }
}
