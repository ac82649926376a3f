/*
 * Keeps a static list of named tasks queued on the Swing event thread and not yet finished, so
 * callers can ask by name whether one is pending.
 */
package ZalvaNex;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class TaskManager {

	

	private static ArrayList<Task> listOfTasks = new ArrayList<Task>();
	
		
	
	public static synchronized boolean contains(Task task){
	
		return contains(task.getName());
	}
	
	public static synchronized boolean contains(String taskName){
		
		boolean bTaskContained = false;
		
		for (Task task_i : listOfTasks){
			if (task_i.getName().equals(taskName)){
				bTaskContained = true;
				break;
			}
		}
		
		return bTaskContained;
	}
	
	
	
	
	public static synchronized void addTask(Task task){
		
		listOfTasks.add(task);
		
		SwingUtilities.invokeLater(new Runnable(){public void run(){
			
			task.run();
					
			// the list is shared with the synchronized methods above
			synchronized (TaskManager.class) {
				// Removes this exact instance, since Task does not override equals.
				listOfTasks.remove(task);
			}
		}
		});
		
		
	}
	
	
}
