/*
 * Pairs a name with a Runnable; run() executes it on the caller's thread.
 */
package ZalvaNex;

public class Task {

	private String name;
	private Runnable code;
	
	
	public Task(String taskName, Runnable taskToRun){
		this.name = taskName;
		this.code = taskToRun;
	}
	
	public String getName(){
		return name;
	}
	
	public void run()
	{
		code.run();
	}
	
	

	
}
