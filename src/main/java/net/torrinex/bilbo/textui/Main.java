package net.torrinex.bilbo.textui;

import net.torrinex.bilbo.help.HelpException;
import net.torrinex.bilbo.help.Helper;
import net.torrinex.bilbo.task.BadCommandArgumentsException;
import net.torrinex.bilbo.task.NoSuchTaskException;
import net.torrinex.bilbo.task.Settings;
import net.torrinex.bilbo.task.Task;
import net.torrinex.bilbo.task.TaskFactory;

/**
 * The main entry point for Bilbo when run in text mode.
 *
 */
public class Main {
  /**
   * The <code>Settings</code> instance that contains the global
   * settings for this program.
   */
  protected static Settings settings;

  protected Main() {}

  /**
   * Get the settings instance.
   */
  protected static Settings getSettings()
  {
    return settings;
  }

  /**
   * Set the settings instance for this program.
   */
  protected static void setSettings(Settings settings)
  {
    Main.settings = settings;
  }

  /**
   * Parses the command line arguments and executes the requested task. If the
   * command line doesn't match a known command, then the usage information is
   * displayed.
   */
  public static void main(String[] args) throws Exception {
    long start;
    long stop;
    start = System.currentTimeMillis();
    System.out.println(getVersion());
    try {
      Settings settings = new Settings();
      settings.parseArguments(args);
      Main.setSettings(settings);
      TaskFactory taskFactory = TaskFactory.getInstance();
      // The task is created before the help check, so an unknown task name ends in "No such
      // command." and the usage text even when help was asked for.
      Task task = taskFactory.createTask(settings.getTaskName(),settings);
      // In help mode the task arguments are never parsed, so bad task arguments cannot raise
      // BadCommandArgumentsException there.
      if (!settings.isHelp()) {
        task.parseTaskArguments(settings.getTaskArgs());
      }
      task.execute();
    } catch (NoSuchTaskException e) {
      System.out.println("No such command.");
      showUsage();
    } catch (BadCommandArgumentsException e) {
      showUsage();
    }
    // Timing and the "Execute Time" line run after handled failures too, but any other exception
    // from the task skips them and leaves main.
    stop = System.currentTimeMillis();
    double totalTime;
    // Elapsed milliseconds become seconds as a double, e.g. 1530 ms prints "Execute Time: 1.53s".
    totalTime = 1.0 * (stop - start);
    totalTime /= 1000.0;
    System.out.println("");
    System.out.print("Execute Time: ");
    System.out.print(totalTime);
    System.out.println("s");
  }

  /**
   * Determine the current version of the Bilbo software.
   */
  protected static String getVersion()
  {
    Package currentPackage;

    // The version is determined at runtime from the package information
    // in the MANIFEST, so it doesn't have to be hardcoded in the source.

    //Now get the package from the Main class, and get the specification title
    // getPackage reads the manifest of the jar holding this class; when run from loose class
    // files, the manifest values are usually null.
    currentPackage = Main.class.getPackage();
    // And now the various values
    String specificationTitle;
    String specificationVersion;
    String implementationVersion;
    specificationTitle = currentPackage.getSpecificationTitle();
    specificationVersion = currentPackage.getSpecificationVersion();
    implementationVersion = currentPackage.getImplementationVersion();
    StringBuffer sb = new StringBuffer();
    // Every manifest value may be null; the title falls back to "Bilbo" and missing versions are
    // left out, e.g. "Bilbo 1.0 {Build ID: 42}".
    if (specificationTitle != null) {
      sb.append(specificationTitle);
    } else {
      sb.append("Bilbo");
    }
    if (specificationVersion != null) {
      sb.append(" ");
      sb.append(specificationVersion);
    }
    if (implementationVersion != null) {
      sb.append(" {Build ID: ");
      sb.append(implementationVersion);
      sb.append("}");
    }
    return(sb.toString());
  }

  /**
   * Display Bilbo usage information. This prints out the content of the
   * <code>net/torrinex/bilbo/help/usage.txt</code> resource.
   *
   * @exception HelpException Thrown if the usage information cannot be displayed
   */
  protected static void showUsage() throws HelpException
  {
    Helper.printHelp(System.out,"net/torrinex/bilbo/help/usage.txt");
  }
}
