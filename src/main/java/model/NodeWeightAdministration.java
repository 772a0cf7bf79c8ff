/*
 * Lazily created singleton holding an integer weight for each node index 0 to 99, all starting at
 * 10, plus a list of node indices with no repeats. getInstance is not synchronized, so two threads
 * calling it first at the same time could each build an instance.
 */
package model;

import java.util.ArrayList;

public class NodeWeightAdministration {
	
	private static NodeWeightAdministration instance;
	
	//weights of all nodes
	private int[] nodeWeight = new int[100];
	
	/**
	 * Kept free of repeats by addNodetoCorrect; deleteCorrectList swaps in a new empty list, so a
	 * list got earlier from getNodesToCorrect keeps its old entries.
	 */
	private ArrayList<Integer> nodesToCorrect = new ArrayList<Integer>();
	
	public static NodeWeightAdministration getInstance(){
		if(instance == null){
			instance = new NodeWeightAdministration();
		}
		return instance;
	}
	
	private NodeWeightAdministration(){
		
		//initialize the array of node weights on default value
		for(int i = 0; i < nodeWeight.length; i++){
			nodeWeight[i] = 10;
		}
	}
	
	public void setWeight(int node, int weight){
		// An index outside 0 to 99 throws ArrayIndexOutOfBoundsException.
		nodeWeight[node] = weight;
	}
	
	public int getWeight(int node){
		return nodeWeight[node];
	}
	
	public void resetWeight(){
		for(int i = 0; i < nodeWeight.length; i++){
			nodeWeight[i] = 10;
		}
	}
	
	public void addNodetoCorrect(int node){
		if(!nodesToCorrect.contains(node))
			nodesToCorrect.add(node);
	}
	
	public ArrayList<Integer> getNodesToCorrect(){
		return nodesToCorrect;
	}
	
	public void deleteCorrectList(){
		nodesToCorrect = new ArrayList<Integer>();
	}
	
}
